package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.settings.views.NotificationsView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the repository, the subscription bag and a nullable notifications view.
 */
public final class NotificationsPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    public NotificationsView view;

    public NotificationsPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }
}
