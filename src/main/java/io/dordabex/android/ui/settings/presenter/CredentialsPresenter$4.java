package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Observer whose success and error paths only read the logger, so the result has no visible
 * effect.
 */
public final class CredentialsPresenter$4 extends NetworkDisposableObserver<Response<ResponseBody>> {
    final CredentialsPresenter presenter;

    public CredentialsPresenter$4(CredentialsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final void onSuccessful(Response<ResponseBody> response){
    }

    public final void onGlobalError(int errCode, String message){
    }
}
