/*
 * Wires the end button of the final tutorial screen to onEndClick and removes that listener on
 * unbind. A missing button id makes construction throw. Taps go through a debouncing listener.
 */
package io.dordabex.android.ui.tutorial.views;

import android.view.View;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class TutorialEndFragment_ViewBinding implements Unbinder {
  private TutorialEndFragment target;

  private View footerEndView;

  public TutorialEndFragment_ViewBinding(final TutorialEndFragment target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tutorial_footer_end, "method 'onEndClick'");
    footerEndView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onEndClick();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target marks the binding as cleared, so a second unbind throws.
    target = null;

    // Removing the listener releases the fragment it references.
    footerEndView.setOnClickListener(null);
    footerEndView = null;
  }
}
