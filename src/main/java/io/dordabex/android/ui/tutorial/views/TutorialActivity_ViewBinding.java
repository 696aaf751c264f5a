/*
 * Connects the start and skip footer buttons of the phone tutorial layout to the activity's click
 * handlers. The listeners are removed again on unbind. Each view is found with findRequiredView,
 * which throws when the id is missing from the layout. Each click is wrapped in a debouncing
 * listener, so rapid repeated taps do not fire the handler twice.
 */
package io.dordabex.android.ui.tutorial.views;

import android.view.View;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View footerStartView;

  private View footerBackView;

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tutorial_footer_start, "method 'onTutorialStartClick'");
    footerStartView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onTutorialStartClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tutorial_footer_back, "method 'onTutorialBackClick'");
    footerBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onTutorialBackClick();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) {
      // A second unbind throws, because the target was already set to null by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;


    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    footerStartView.setOnClickListener(null);
    footerStartView = null;
    footerBackView.setOnClickListener(null);
    footerBackView = null;
  }
}
