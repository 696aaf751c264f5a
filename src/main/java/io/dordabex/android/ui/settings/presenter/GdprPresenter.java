package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.UserCredentialsRequest;
import io.dordabex.android.ui.settings.views.GdprView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the repository, the subscription bag and a view that may be null while detached.
 */
public final class GdprPresenter {
    public ProductRepository network;
    public CompositeDisposable disposables;
    public GdprView view;

    /**
     * The view is not set here; callbacks check it for null before use.
     */
    public GdprPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public final void setView(GdprView view) {
        this.view = view;
    }

    public final void getGDR() {
        disposables.add(network.getGdpr().subscribeWith(new GdprPresenter$1(this)));
    }

    public final void addUsername(UserCredentialsRequest request) {
        disposables.add(network.addCredentials(request).subscribeWith(new GdprPresenter$2(this, request)));
    }
}
