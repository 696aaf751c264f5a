/*
 * Loads the user's account info and submits email changes, forwarding each result to a
 * UserInfoView. Both calls subscribe an observer to a repository call and add it to the shared
 * CompositeDisposable. Each observer reads presenter.view when a result arrives, so the view can
 * be attached or detached while a request is pending, and a result is dropped when it is null.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.network.models.response.UserInfo;
import io.dordabex.android.ui.settings.views.UserInfoView;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Response;

public final class AccountPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    public UserInfoView view;

    public AccountPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void changeEmail(String type, UserCredentialsRequest request) {
        // The email is read from the request at call time and stored in the observer, which hands
        // that same value to the view on success.
        disposables.add(network.updateUserCredentials(type, request).subscribeWith(new ChangeEmailObserver(this, request.getEmail())));
    }

    public final void getUser() {
        disposables.add(network.getUserInfo().subscribeWith(new UserInfoObserver(this)));
    }

    static final class ChangeEmailObserver extends NetworkDisposableObserver<Response<Void>> {
        final AccountPresenter presenter;
        final String value;

        /**
         * position holds the email taken from the request in changeEmail.
         */
        ChangeEmailObserver(AccountPresenter presenter, String position) {
            super();
            this.presenter = presenter;
            this.value = position;
        }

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

    static final class UserInfoObserver extends NetworkDisposableObserver<Response<UserInfo>> {
        final AccountPresenter presenter;

        UserInfoObserver(AccountPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public final void onSuccessful(Response<UserInfo> response){
            if (presenter.view != null) {
                // body() is forwarded without a null check, so showUserInfo must accept null.
                presenter.view.showUserInfo(response.body());
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.view != null) {
                // The error code and message are not forwarded; the view only learns that loading
                // failed.
                presenter.view.onUserInfoError();
            }
        }
    }
}
