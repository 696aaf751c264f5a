package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import retrofit2.Response;

/**
 * Observer for an account action with no response body.
 */
public final class AccountActionPresenter$1 extends NetworkDisposableObserver<Response<Void>> {
    final AccountActionPresenter presenter;

    public AccountActionPresenter$1(AccountActionPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    /**
     * Success depends only on the observer's success path; the Void body is ignored.
     */
    public final void onSuccessful(Response<Void> response){
        if (presenter.view != null) {
            presenter.view.onPasswordChanged();
        }
    }

    /**
     * Forwards both error code and message to the view.
     */
    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.showError(errCode, message);
        }
    }
}
