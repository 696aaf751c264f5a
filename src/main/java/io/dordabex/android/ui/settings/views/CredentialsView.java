package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsResponse;

import java.util.ArrayList;

/**
 * Each single-item callback carries the CredentialsType, so one view can serve several credential
 * kinds. Removal failures arrive separately through onRemoveError.
 */
public interface CredentialsView {
    void showCredentials(CredentialsType credentialsType);

    void onError(CredentialsType credentialsType, int resId, String login);

    void onSuccess(CredentialsType credentialsType, String login, String password);

    void showCredentialsList(ArrayList<UserCredentialsResponse> list);

    void onRemoveError(CredentialsType credentialsType, int resId, String login);
}
