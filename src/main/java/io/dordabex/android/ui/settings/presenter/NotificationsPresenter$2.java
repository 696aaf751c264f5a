package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Observer for notification registration; the raw body is ignored.
 */
public final class NotificationsPresenter$2 extends NetworkDisposableObserver<Response<ResponseBody>> {
    final NotificationsPresenter presenter;

    public NotificationsPresenter$2(NotificationsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final void onSuccessful(Response<ResponseBody> response){
        if (presenter.view != null) {
            presenter.view.onResetSuccess();
        }
    }

    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.onResetFailure();
        }
    }
}
