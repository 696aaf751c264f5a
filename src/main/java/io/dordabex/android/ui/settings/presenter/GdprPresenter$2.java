package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.UserCredentialsRequest;

import retrofit2.Response;

/**
 * Observer for the credentials update; keeps the request so the new email can be shown on success.
 */
public final class GdprPresenter$2 extends NetworkDisposableObserver<Response<Void>> {
    final GdprPresenter presenter;
    final UserCredentialsRequest request;

    public GdprPresenter$2(GdprPresenter presenter, UserCredentialsRequest request) {
        super();
        this.presenter = presenter;
        this.request = request;
    }

    /**
     * Shows the email from the sent request, since the response body is Void.
     */
    public final void onSuccessful(Response<Void> response){
        if (presenter.view != null) {
            presenter.view.onEmailAdded(request.getEmail());
        }
    }

    /**
     * Both error code and message go to the view, unlike the load failure path.
     */
    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.onGlobalError(errCode, message);
        }
    }
}
