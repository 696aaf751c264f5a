package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.UserCredentialsResponse;
import io.dordabex.android.ui.settings.views.CredentialsView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Observer for loading the list of credentials.
 */
public final class CredentialsPresenter$1 extends NetworkDisposableObserver<Response<ArrayList<UserCredentialsResponse>>> {
    final CredentialsPresenter presenter;

    public CredentialsPresenter$1(CredentialsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final void onSuccessful(Response<ArrayList<UserCredentialsResponse>> response){
        // Only the response object is null-checked; a null body still reaches setCredentials.
        if (presenter.credentialsView != null
                && response != null) {
            presenter.credentialsView.setCredentials(response.body());
        }
    }

    /**
     * The view is looked up but never notified, so load failures are silent.
     */
    public final void onGlobalError(int errCode, String message){
        if (presenter.credentialsView != null) {
            CredentialsView view = presenter.credentialsView;
        }
    }
}
