package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Observer for a notification toggle; keeps the requested flag for both outcomes.
 */
public final class NotificationsPresenter$1 extends NetworkDisposableObserver<Response<ResponseBody>> {
    final NotificationsPresenter presenter;
    final boolean flag;

    public NotificationsPresenter$1(NotificationsPresenter presenter, boolean flag) {
        super();
        this.presenter = presenter;
        this.flag = flag;
    }

    /**
     * Reports the flag that was requested, not one read back from the server.
     */
    public final void onSuccessful(Response<ResponseBody> response){
        if (presenter.view != null) {
            presenter.view.onPushToggled(flag);
        }
    }

    /**
     * Passes the same flag on failure so the view knows which change failed.
     */
    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.onSwitchUpdateFailed(flag);
        }
    }
}
