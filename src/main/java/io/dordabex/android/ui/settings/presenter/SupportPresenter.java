/*
 * Sends a support message and reports the result to a SupportView. sendSupport passes the
 * request's content and email to the API service on I/O and main-thread schedulers, and adds the
 * subscription to the shared CompositeDisposable. On failure, the original request is passed
 * through the request field, a PresenterRequest created in the constructor, and the view receives
 * the result.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.SupportRequest;
import io.dordabex.android.ui.settings.views.SupportView;
import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class SupportPresenter {
    private ProductRepository network;
    private CompositeDisposable disposables;
    public SupportView supportView;
    public PresenterRequest request;

    public SupportPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
        // Created once per presenter and reused for every failed sendSupport call.
        this.request = new PresenterRequest<>();
    }

    public void sendSupport(final SupportRequest supportRequest) {
        disposables.add(network.apiService.sendFeedback(supportRequest.content, supportRequest.email).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<ResponseBody>>() {
            @Override
            public void onSuccessful(Response<ResponseBody> response) {
                if (supportView != null) {
                    supportView.onSupportSent();
                }
            }

            @Override
            public void onGlobalError(int errCode, String message) {
                if (supportView != null) {
                    // The failed supportRequest goes through request.putObject, and the view
                    // receives the value that call returns.
                    supportView.onSupportError(request.putObject(supportRequest));
                }
            }
        }));
    }
}
