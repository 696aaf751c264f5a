/*
 * Binds AuthActivity's layout field to the CoordinatorLayout with id layout, failing if the view
 * is missing or of another type, and clears it on unbind.
 */
package io.dordabex.android.ui.authorization.auth.view;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", CoordinatorLayout.class);
  }

  @Override
  public final void unbind() {
    AuthActivity target = this.target;
    // A second unbind throws, since the target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
  }
}
