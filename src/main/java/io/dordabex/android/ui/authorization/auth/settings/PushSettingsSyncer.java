/*
 * Sends the current Firebase instance token to the account API and saves the currency and push
 * flag the server returns into shared settings. The request runs on the io scheduler and its
 * result is handled on the main thread. Failures are ignored, leaving stored settings as they
 * were.
 */
package io.dordabex.android.ui.authorization.auth.settings;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.request.FirebaseUpdateRequest;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public final class PushSettingsSyncer {

    /**
     * disposables, networkApi and preferences are not assigned here; the inject call must fill
     * them before syncPushSettings is used.
     */
    public PushSettingsSyncer(Context context) {
        App.fromContext(context).appComponent.inject(this);

        this.context = context;
    }

    Context context;

    public CompositeDisposable disposables;

    public ApiService networkApi;

    public SharedSystem preferences;

    /**
     * Sends the Firebase token and stores the currency and push flag from the response.
     */
    public void syncPushSettings() {
        // The subscription is added to disposables, so clearing that container cancels a request
        // still in flight.
        disposables.add(
                networkApi.updateFirebaseToken(new FirebaseUpdateRequest(FirebaseInstanceId.getInstance().getToken()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new NetworkDisposableObserver<Response<PushSettings>>() {

                            @Override
                            public void onSuccessful(Response<PushSettings> response) {
                                if (response == null) {
                                    return;
                                }
                                PushSettings settings = response.body();
                                if (settings == null) {
                                    return;
                                }

                                // Each value is written only when present, so a response without a
                                // currency keeps the stored one; with a null context nothing is
                                // saved.
                                if (context != null) {
                                    if (settings.getCurrency() != null) {
                                        preferences.setCurrency(context, settings.getCurrency());
                                    }
                                    if (settings.isEnablePush() != null) {
                                        preferences.setNotificationOn(context, settings.isEnablePush());
                                    }
                                }
                            }

                            @Override
                            public void onGlobalError(int errorCode, String errorMessage) {

                            }
                        }));
    }
}
