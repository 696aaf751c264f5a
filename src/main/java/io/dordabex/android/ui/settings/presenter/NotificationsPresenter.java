/*
 * Sends push notification settings and resets push favorites, reporting results to a
 * NotificationsView. pushInfo records the enable flag from the body when sending, so the view
 * learns which toggle state succeeded or failed. notificationReset calls the API service directly
 * and sets its own schedulers. Both subscriptions join the shared CompositeDisposable, and results
 * are dropped while view is null.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.settings.views.NotificationsView;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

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
        // isEnablePush() is read once here, so a later change to body does not alter what the view
        // is told.
        disposables.add(network.sendFullPush(body).subscribeWith(new PushInfoObserver(this, body.isEnablePush())));
    }

    public final void notificationReset() {
        // Unlike pushInfo, this call sets its schedulers here: work runs on SchedulerProvider.io()
        // and results arrive on SchedulerProvider.mainThread().
        disposables.add(network.apiService.resetPushFavorites()
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NotificationResetObserver(this)));
    }

    static final class PushInfoObserver extends NetworkDisposableObserver<Response<ResponseBody>> {
        final NotificationsPresenter presenter;
        /**
         * The requested push state; success reports it through onPushToggled, and failure passes
         * the same value to onSwitchUpdateFailed.
         */
        final boolean flag;

        PushInfoObserver(NotificationsPresenter presenter, boolean flag) {
            super();
            this.presenter = presenter;
            this.flag = flag;
        }

        public final void onSuccessful(Response<ResponseBody> response){
            if (presenter.view != null) {
                presenter.view.onPushToggled(flag);
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.view != null) {
                presenter.view.onSwitchUpdateFailed(flag);
            }
        }
    }

    static final class NotificationResetObserver extends NetworkDisposableObserver<Response<ResponseBody>> {
        final NotificationsPresenter presenter;

        NotificationResetObserver(NotificationsPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        public final void onSuccessful(Response<ResponseBody> response){
            if (presenter.view != null) {
                presenter.view.onResetSuccess();
            }
        }

        public final void onGlobalError(int errCode, String message){
            if (presenter.view != null) {
                presenter.view.onResetFailure();
            }
        }
    }
}
