package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.ui.settings.views.UserInfoView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the repository, the subscription bag and a nullable user info view.
 */
public final class AccountPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    public UserInfoView view;

    /**
     * The view is assigned later and may stay null; observers check it.
     */
    public AccountPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void changeEmail(String type, UserCredentialsRequest request) {
        disposables.add(network.updateUserCredentials(type, request).subscribeWith(new AccountPresenter$1(this, request.getEmail())));
    }

    public final void getUser() {
        disposables.add(network.getUserInfo().subscribeWith(new AccountPresenter$2(this)));
    }
}
