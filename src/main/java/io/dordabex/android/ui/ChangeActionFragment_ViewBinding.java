/*
 * Binds ChangeActionFragment's title, subtitle and done button from an inflated view, and routes
 * debounced button clicks to onChangeClick. unbind nulls the three fields and removes the click
 * listener, and it throws if called a second time.
 */
package io.dordabex.android.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class ChangeActionFragment_ViewBinding implements Unbinder {
  private ChangeActionFragment target;

  private View clickListenerView;

  /**
   * Each lookup throws if the layout lacks the id or the view has the wrong type.
   */
  public ChangeActionFragment_ViewBinding(final ChangeActionFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onChangeClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", Button.class);
    clickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onChangeClick();
      }
    });
  }

  @Override
  public final void unbind() {
    ChangeActionFragment target = this.target;
    // The target is cleared first, so a later unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.btnDone = null;

    clickListenerView.setOnClickListener(null);
    clickListenerView = null;
  }
}
