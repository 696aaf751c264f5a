package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import okhttp3.ac;

import retrofit2.l;

/**
 * Observer for notification registration; the raw body is ignored.
 */
public final class NotificationsPresenter$2 extends NetworkDisposableObserver<l<ac>> {
    final NotificationsPresenter presenter;

    public NotificationsPresenter$2(NotificationsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final void onSuccessful(l<ac> response){
        if (presenter.view != null) {
            presenter.view.onNotificationsRegistered();
        }
    }

    public final void onGlobalError(int errCode, String message){
        if (presenter.view != null) {
            presenter.view.onNotificationsError();
        }
    }
}
