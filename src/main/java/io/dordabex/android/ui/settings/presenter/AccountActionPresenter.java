package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.ui.settings.views.ActionResultView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the repository, the subscription bag and a nullable action result view.
 */
public final class AccountActionPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    public ActionResultView view;

    public AccountActionPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void changePassword(String type, UserCredentialsRequest request) {
        disposables.add(network.updateUserCredentials(type, request).subscribeWith(new AccountActionPresenter$1(this)));
    }
}
