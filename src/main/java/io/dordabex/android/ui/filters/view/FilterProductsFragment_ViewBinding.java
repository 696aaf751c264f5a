/*
 * Wires FilterProductsFragment to its fragment_filters views: it assigns the recycler, reset
 * button and empty layout fields, and routes reset and close clicks to onResetClick and
 * onCloseClick. The click targets are kept so unbind can detach their listeners.
 */
package io.dordabex.android.ui.filters.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class FilterProductsFragment_ViewBinding implements Unbinder {
  private FilterProductsFragment target;

  private View resetButtonView;
  private View closeButtonView;

  public FilterProductsFragment_ViewBinding(final FilterProductsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The reset view is both a field and a click target, so it is looked up once and cast
    // separately.
    View resetView = Utils.findRequiredView(source, R.id.button_reset, "field 'buttonReset' and method 'onResetClick'");
    target.buttonReset = Utils.castView(resetView, R.id.button_reset, "field 'buttonReset'", TextView.class);
    resetButtonView = resetView;
    resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onResetClick();
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    // The close button has no field; only its listener is bound, and the view is kept for unbind.
    closeButtonView = Utils.findRequiredView(source, R.id.button_close, "method 'onCloseClick'");
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public final void unbind() {
    FilterProductsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.buttonReset = null;
    target.emptyLayout = null;

    // Removing the listeners stops the retained views from calling into the fragment after unbind.
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
