package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import retrofit2.Response;

/**
 * Observer for an update that echoes the value it sent back to the view on success.
 */
public final class AccountPresenter$1 extends NetworkDisposableObserver<Response<Void>> {
    final AccountPresenter presenter;
    final String value;

    public AccountPresenter$1(AccountPresenter presenter, String position) {
        super();
        this.presenter = presenter;
        this.value = position;
    }

    /**
     * The response is Void, so the stored value is what the view displays.
     */
    public final void onSuccessful(Response<Void> response){
        if (presenter.view != null) {
            presenter.view.changeEmail(value);
        }
    }

    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.showError(errCode, message);
        }
    }
}
