/*
 * Shows loaded user info or a new e-mail, or reports a load failure or an error.
 */
package io.dordabex.android.ui.settings.views;

import io.dordabex.android.network.models.response.UserInfo;

public interface UserInfoView {
    void onUserInfoError();

    void showError(int resId, String text);

    void showUserInfo(UserInfo userInfo);

    void changeEmail(String text);
}
