package io.dordabex.android.ui.view.favorite;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Handles a push toggle request; the enabled value is fixed to true.
 */
public final class FavoritePresenter$3 extends NetworkDisposableObserver<Response<ResponseBody>> {
    final FavoritePresenter presenter;
    final boolean pushEnabled = true;

    public FavoritePresenter$3(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccessful(Response<ResponseBody> response) {
        // The preference is written before the view is told, and is written even when no view is
        // attached.
        this.presenter.prefs.setNotificationOn(this.presenter.context, this.pushEnabled);
        if (this.presenter.view != null) {
            this.presenter.view.onPushToggled(this.pushEnabled);
        }
    }

    /**
     * On failure the stored preference is left unchanged.
     */
    @Override
    public final void onGlobalError(int status, String error) {
        if (this.presenter.view != null) {
            this.presenter.view.onPushError();
        }
    }

}
