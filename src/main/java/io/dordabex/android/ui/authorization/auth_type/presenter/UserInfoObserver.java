/*
 * Receives the user-info response that follows session creation and forwards its body, or null, to
 * the presenter's view. On a failure it calls hideLoading instead, and in the fragment that still
 * moves on past sign-in. Both paths do nothing once the view is detached.
 */
package io.dordabex.android.ui.authorization.auth_type.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.response.UserInfo;

import retrofit2.Response;

public final class UserInfoObserver extends NetworkDisposableObserver<Response<UserInfo>> {
  final AuthTypePresenter presenter;

  public UserInfoObserver(AuthTypePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSuccessful(Response<UserInfo> response) {
    Logger log = AuthTypePresenter.LOG;
    if (this.presenter.view != null) {
      this.presenter.view.onUserInfoLoaded(response != null ? response.body() : null);
    }
  }

  @Override
  public final void onGlobalError(int status, String errorMessage) {
    Logger log = AuthTypePresenter.LOG;
    if (this.presenter.view != null) {
      this.presenter.view.hideLoading();
    }
  }
}
