package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.UserInfo;

import retrofit2.Response;

/**
 * Observer for loading user info into the view.
 */
public final class AccountPresenter$2 extends NetworkDisposableObserver<Response<UserInfo>> {
    final AccountPresenter presenter;

    public AccountPresenter$2(AccountPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * The body is passed on unchecked, so showUserInfo may receive null.
     */
    public final void onSuccessful(Response<UserInfo> response){
        if (presenter.view != null) {
            presenter.view.showUserInfo(response.body());
        }
    }

    /**
     * Error code and message are dropped; the view only gets a failure signal.
     */
    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.onUserInfoError();
        }
    }
}
