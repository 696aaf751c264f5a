package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.GdprModel;

import retrofit2.Response;

public final class GdprPresenter$1 extends NetworkDisposableObserver<Response<GdprModel>> {
    final GdprPresenter presenter;

    public GdprPresenter$1(GdprPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * A null view means the screen is gone, so the result is dropped.
     */
    public final void onSuccessful(Response<GdprModel> response){
        if (presenter.view == null) return;
        // A successful response with no body is reported as an error rather than a default region
        // answer.
        if (response.body() != null) {
            presenter.view.showGdpr(response.body().isEuropeanUnion());
        } else {
            presenter.view.hideGdpr();
        }
    }

    /**
     * The error code and message are not passed on; the view only learns that loading failed.
     */
    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) presenter.view.hideGdpr();
    }
}
