/*
 * Binds BaseListFragment's views from an inflated layout, the same layout whose root onCreateView
 * passes to ButterKnife.bind. The constructor writes each view to the fragment's field and wires
 * the empty-state button to onEmptyCheckClicked. unbind reverses this: it nulls the fields,
 * detaches the click listener and can run only once.
 */
package io.dordabex.android.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  private View clickListenerView;

  /**
   * Each lookup throws if the required id is missing or has the wrong type. The string names the
   * field in that error.
   */
  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    View view;
    // One lookup serves both the check field and its click handler. The view is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.empty_check, "field 'check' and method 'onEmptyCheckClicked'");
    target.check = Utils.castView(view, R.id.empty_check, "field 'check'", TextView.class);
    clickListenerView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onEmptyCheckClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onEmptyCheckClicked();
      }
    });
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.empty_icon, "field 'emptyIcon'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyBody = Utils.findRequiredViewAsType(source, R.id.empty_body, "field 'emptyBody'", TextView.class);
    target.layoutCustom = Utils.findRequiredViewAsType(source, R.id.layout_custom, "field 'layoutCustom'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    BaseListFragment target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.emptyLayout = null;
    target.check = null;
    target.emptyIcon = null;
    target.emptyTitle = null;
    target.emptyBody = null;
    target.layoutCustom = null;

    // The listener is removed so the view no longer calls into the fragment after unbinding.
    clickListenerView.setOnClickListener(null);
    clickListenerView = null;
  }
}
