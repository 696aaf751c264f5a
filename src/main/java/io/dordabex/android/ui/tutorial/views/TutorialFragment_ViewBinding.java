/*
 * Binds the close text, the page container and the back view of the tutorial layout for
 * TutorialFragment. The close text and the container are stored into the fragment's fields. The
 * close text and the back view get debouncing click listeners that call the fragment's handlers.
 * Unbind nulls the fields and removes the listeners.
 */
package io.dordabex.android.ui.tutorial.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  private View tutorialCloseView;

  private View backView;

  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tutorial_close, "field 'tutorialEnd' and method 'onTutorialCloseClick'");
    // castView throws if the view with this id is not a TextView, naming the field in the message.
    target.tutorialEnd = butterknife.internal.Utils.castView(view, R.id.tutorial_close, "field 'tutorialEnd'", TextView.class);
    tutorialCloseView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onTutorialCloseClick();
      }
    });
    // No click listener is set for the container here; the fragment installs its own "next"
    // listener after binding.
    target.mFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frameLayoutFragment, "field 'mFrameLayout'", FrameLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public final void unbind() {
    // A local copy keeps the target usable for clearing its fields after this.target is nulled.
    TutorialFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views that have been destroyed.
    target.tutorialEnd = null;
    target.mFrameLayout = null;

    // Both listeners reference the fragment, so removing them releases it.
    tutorialCloseView.setOnClickListener(null);
    tutorialCloseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
