package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger2;

import okhttp3.ac;

import retrofit2.l;

/**
 * Observer whose success and error paths only read the logger, so the result has no visible
 * effect.
 */
public final class CredentialsPresenter$4 extends NetworkDisposableObserver<l<ac>> {
    final CredentialsPresenter presenter;

    public CredentialsPresenter$4(CredentialsPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    public final void onSuccessful(l<ac> response){
        // the logger is read, but nothing is written to it
        Logger2 log = CredentialsPresenter.logger;
    }

    public final void onGlobalError(int errCode, String message){
        Logger2 log = CredentialsPresenter.logger;
    }
}
