/*
 * Connects AuthFragment to its inflated view by looking up the sign-up and log-in text views and a
 * third view that has no field. Each of the three views gets a debounced click listener that calls
 * a method on the fragment. The constructor does all the wiring, and unbind undoes it. unbind
 * clears the two fragment fields and removes the three listeners, so it can run only once per
 * binding.
 */
package io.dordabex.android.ui.authorization.auth.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;
  /**
   * The found views are kept here only so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View signUpView;
  private View logInView;
  private View continueView;

  public AuthFragment_ViewBinding(final AuthFragment target, View source) {
    this.target = target;

    View view;
    target.signUp = butterknife.internal.Utils.castView(view = butterknife.internal.Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'signUp'"), R.id.sign_up, "field 'signUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.signUp();
      }
    });
    target.logIn = butterknife.internal.Utils.castView(view = butterknife.internal.Utils.findRequiredView(source, R.id.log_in, "field 'logIn' and method 'logIn'"), R.id.log_in, "field 'logIn'", TextView.class);
    logInView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.logIn();
      }
    });
    // This view only gets a click handler and is not assigned to any fragment field, so the
    // continueView field is the only reference that unbind uses to reach it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.without_account_auth, "method 'withoutAccountAuth'");
    continueView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.withoutAccountAuth();
      }
    });
  }

  @Override
  public final void unbind() {
    AuthFragment target = this.target;
    // A second call finds target already null and throws, which makes a double unbind an error
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signUp = null;
    target.logIn = null;

    signUpView.setOnClickListener(null);
    signUpView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
