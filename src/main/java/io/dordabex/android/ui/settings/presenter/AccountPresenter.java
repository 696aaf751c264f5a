package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.network.ProductRepository;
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
}
