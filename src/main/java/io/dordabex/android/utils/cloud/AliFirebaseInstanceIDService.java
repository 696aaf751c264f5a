/*
 * Sends a refreshed push token to the server and stores the push settings the server returns.
 * onTokenRefresh injects dependencies, reads the current token and posts it on the IO scheduler.
 * The reply is handled on the main thread, where only non-null currency and push-enabled values
 * are written into SharedSystem.
 */
package io.dordabex.android.utils.cloud;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.request.FirebaseUpdateRequest;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import retrofit2.Response;

public class AliFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Inject public ApiService pushService;

    @Inject public SharedSystem pushSettings;
    @Inject public CompositeDisposable disposables;

    Logger logger = Logger.create("AliFirebaseIIDService");

    @Override
    public final void onTokenRefresh() {

        ((App) getApplication()).appComponent.inject(this);

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The subscription is added to the shared CompositeDisposable, so disposing that container
        // cancels the request.
        disposables.add(pushService.updateFirebaseToken(new FirebaseUpdateRequest(refreshedToken))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<PushSettings>>() {

                    @Override
                    public final void onSuccessful(Response<PushSettings> cartRealmModelResponse) {
                        // A null response or null body ends the handler without changing stored
                        // settings. After that, each setting is written only when the server sent
                        // it, so a reply carrying only a currency leaves the push flag as it was.
                        if (cartRealmModelResponse == null) {
                            return;
                        }
                        PushSettings cartRealmModel = cartRealmModelResponse.body();
                        if (cartRealmModel == null) {
                            return;
                        }
                        if (cartRealmModel.getCurrency() != null) {
                            pushSettings.setCurrency(getApplicationContext(), cartRealmModel.getCurrency());
                        }
                        if (cartRealmModel.isEnablePush() != null) {
                            pushSettings.setNotificationOn(getApplicationContext(), cartRealmModel.isEnablePush());
                        }
                    }

                    @Override
                    public final void onGlobalError(int code, String message) {

                    }
                }));
    }
}
