package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.CredentialsType;
import io.dordabex.android.network.models.response.UserCredentialsResponse;

import java.util.ArrayList;

/**
 * Each single-item callback carries the CredentialsType, so one view can serve several credential
 * kinds. Removal failures arrive separately through onSocialDisconnectError.
 */
public interface CredentialsView {
    void onSocialDisconnected(CredentialsType credentialsType);

    void onSocialConnectError(CredentialsType credentialsType, int resId, String login);

    void onSocialConnected(CredentialsType credentialsType, String login, String password);

    void setCredentials(ArrayList<UserCredentialsResponse> list);

    void onSocialDisconnectError(CredentialsType credentialsType, int resId, String login);
}
