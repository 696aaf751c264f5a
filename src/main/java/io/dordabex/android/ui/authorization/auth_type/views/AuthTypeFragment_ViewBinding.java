/*
 * Binds the auth-type fragment's toolbar, root layout and four sign-in buttons. Each button also
 * gets a listener that calls vkAuth, fbAuth, gpAuth or emailAuth. Every lookup is required, so a
 * missing id or a wrong view type throws during binding. The button views are also kept here, so
 * unbind can remove their listeners after it nulls the fragment's fields. unbind may run once; a
 * second call throws.
 */
package io.dordabex.android.ui.authorization.auth_type.views;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import io.dordabex.android.R;
import io.dordabex.android.utils.feed.SocialAuthButton;

public class AuthTypeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null here marks bindings as already cleared.
   */
  private AuthTypeFragment target;

  private View vkButtonView;

  private View fbButtonView;

  private View gpButtonView;

  private View emailButtonView;

  public AuthTypeFragment_ViewBinding(final AuthTypeFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.auth, "field 'layout'", RelativeLayout.class);

    // Fetched as a plain View so the same object can be cast into the field, kept for unbind and
    // given a listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.auth_social_vk, "field 'socVkButton' and method 'vkAuth'");
    target.socVkButton = butterknife.internal.Utils.castView(view, R.id.auth_social_vk, "field 'socVkButton'", SocialAuthButton.class);
    vkButtonView = view;
    // Clicks that follow each other before the previous one has posted back to the main thread are
    // dropped, so a double tap cannot start two logins.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.vkAuth();
      }
    });

    view = butterknife.internal.Utils.findRequiredView(source, R.id.auth_social_fb, "field 'socFbButton' and method 'fbAuth'");
    target.socFbButton = butterknife.internal.Utils.castView(view, R.id.auth_social_fb, "field 'socFbButton'", SocialAuthButton.class);
    fbButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.fbAuth();
      }
    });

    view = butterknife.internal.Utils.findRequiredView(source, R.id.auth_social_gp, "field 'socGpButton' and method 'gpAuth'");
    target.socGpButton = butterknife.internal.Utils.castView(view, R.id.auth_social_gp, "field 'socGpButton'", SocialAuthButton.class);
    gpButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.gpAuth();
      }
    });

    view = butterknife.internal.Utils.findRequiredView(source, R.id.auth_social_email, "field 'emailButton' and method 'emailAuth'");
    target.emailButton = butterknife.internal.Utils.castView(view, R.id.auth_social_email, "field 'emailButton'", SocialAuthButton.class);
    emailButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.emailAuth();
      }
    });
  }

  @Override
  public final void unbind() {
    AuthTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.layout = null;
    target.socVkButton = null;
    target.socFbButton = null;
    target.socGpButton = null;
    target.emailButton = null;

    // Removing the listeners drops the references to the fragment that they captured.
    vkButtonView.setOnClickListener(null);
    vkButtonView = null;
    fbButtonView.setOnClickListener(null);
    fbButtonView = null;
    gpButtonView.setOnClickListener(null);
    gpButtonView = null;
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
  }
}
