package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.utils.SchedulerProvider;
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

    public final void setView(NotificationsView view) {
        this.view = view;
    }

    public final void pushInfo(FullPushBody body) {
        disposables.add(network.sendFullPush(body).subscribeWith(new NotificationsPresenter$1(this, body.isEnablePush())));
    }

    public final void notificationReset() {
        disposables.add(network.apiService.resetPushFavorites()
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NotificationsPresenter$2(this)));
    }
}
