/*
 * Sends a credentials update and reports the outcome to an ActionResultView. changePassword
 * subscribes a ChangePasswordObserver to the repository call and adds that subscription to the
 * shared CompositeDisposable, so disposing or clearing that container cancels a pending request.
 * Results that arrive while view is null are dropped.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.ui.settings.views.ActionResultView;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Response;

public final class AccountActionPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    /**
     * Set by the caller after construction, and may be set to null at any time.
     */
    public ActionResultView view;

    public AccountActionPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void changePassword(String type, UserCredentialsRequest request) {
        disposables.add(network.updateUserCredentials(type, request).subscribeWith(new ChangePasswordObserver(this)));
    }

    /**
     * Holds the presenter rather than the view, so the callback notifies whatever view is set when
     * the response arrives, not the one set when the request began.
     */
    static final class ChangePasswordObserver extends NetworkDisposableObserver<Response<Void>> {
        final AccountActionPresenter presenter;

        ChangePasswordObserver(AccountActionPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public final void onSuccessful(Response<Void> response){
            if (presenter.view != null) {
                presenter.view.onPasswordChanged();
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.view != null) {
                presenter.view.showError(errCode, message);
            }
        }
    }
}
