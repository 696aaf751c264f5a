package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.SupportRequest;
import io.dordabex.android.ui.settings.views.SupportView;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ac;

import retrofit2.l;

/**
 * Sends support messages and, on failure, hands the request back to the view.
 */
public final class SupportPresenter {
    private ProductRepository network;
    private CompositeDisposable disposables;
    public SupportView supportView;
    public PresenterRequest request;

    public SupportPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
        // Created once, so every failure goes through the same PresenterRequest instance.
        this.request = new PresenterRequest<>();
    }

    /**
     * Runs on the io scheduler and delivers on the main thread, so the view callbacks stay on the
     * UI thread.
     */
    public void sendSupport(final SupportRequest supportRequest) {
        disposables.a(network.apiService.postSupport(supportRequest.content, supportRequest.email).b(SchedulerProvider.io()).a(SchedulerProvider.mainThread())
                .c(new NetworkDisposableObserver<l<ac>>() {
            @Override
            public void onSuccessful(l<ac> response) {
                if (supportView != null) {
                    supportView.onSupportSent();
                }
            }

            // The failed request is stored in the holder for the view, which lets the message be
            // resent without retyping.
            @Override
            public void onGlobalError(int errCode, String message) {
                if (supportView != null) {
                    supportView.onSupportError(request.putObject(supportRequest));
                }
            }
        }));
    }
}
