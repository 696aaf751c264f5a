/*
 * Sends an email to the repository's reset-password call on the io scheduler and delivers the
 * outcome on the main thread to whichever ForgotPasswordView is held in request. The constructor's
 * injection fills settings, productRepository and disposables, which are not assigned anywhere
 * else in this class. On failure the email is saved in presenterRequest, and the returned key goes
 * to the view so it can fetch the email again for a retry.
 */
package io.dordabex.android.ui.authorization.forgot.presenter;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.authorization.forgot.views.ForgotPasswordView;
import io.dordabex.android.utils.preferences.SharedSystem;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Sends password reset requests and reports the result to the attached view.
 */
public final class ForgotPasswordPresenter {

    public PresenterRequest presenterRequest;

    public SharedSystem settings;

    public ProductRepository productRepository;

    public ForgotPasswordView request;

    public io.reactivex.disposables.CompositeDisposable disposables;

    public ForgotPasswordPresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
        presenterRequest = new PresenterRequest<>();
    }

    public final void requestPasswordReset(final String email) {
        disposables.add(productRepository.apiService.resetPassword(email)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<ResponseBody>>() {

                    @Override
                    public final void onSuccessful(Response<ResponseBody> response) {
                        // The fragment clears request in onDestroyView, so results that arrive
                        // after its view is gone are dropped.
                        if (request != null) {
                            request.showAlmostDone();
                        }
                    }

                    @Override
                    public final void onGlobalError(int code, String message) {
                        if (request != null) {
                            // putObject stores the email and returns the int key that the view
                            // later passes to getObject.
                            request.showError(presenterRequest.putObject(email), code);
                        }
                    }
                }));
    }
}
