/*
 * Looks up the main screen's toolbar, tabs, bottom navigation, update banner and action button by
 * id, stores them in the given BaseMainActivity's fields, and routes clicks on five views to its
 * handler methods. The constructor does all the wiring at bind time. unbind() reverses it by
 * nulling each field and detaching each listener, and it may run only once per binding.
 */
package io.dordabex.android.ui.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;
import io.dordabex.android.utils.feed.FabClipboardButton;
import io.dordabex.android.utils.feed.ProductListTabBorderline;
import io.dordabex.android.utils.feed.ToolbarSearchView;

public class BaseMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so null here marks the binding as already released.
   */
  private BaseMainActivity target;

  /**
   * Each clickable view is kept in its own field so unbind() can detach its listener after the
   * activity's fields are nulled.
   */
  private View openGooglePlayButtonView;

  private View actionButtonView;

  private View tabHistoryView;

  private View tabMonitoredView;

  private View updateLaterView;

  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    View view;
    // These lookups use Utils.findRequiredViewAsType where the clickable views use findRequiredView;
    // both throw when the id is missing.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    // A missing id throws right there and stops binding midway, leaving the fields set before it
    // in place.
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.left_container, "field 'leftContainer'", FrameLayout.class);
    target.clipBoard = Utils.findRequiredViewAsType(source, R.id.clipboard, "field 'clipBoard'", FabClipboardButton.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", RelativeLayout.class);
    // The update banner's first button fills openGooglePlayButton and, through a listener that
    // ignores rapid repeat clicks, calls onUpdateSubmitClick.
    view = Utils.findRequiredView(source, R.id.alert_first_button, "field 'openGooglePlayButton' and method 'onUpdateSubmitClick'");
    target.openGooglePlayButton = Utils.castView(view, R.id.alert_first_button, "field 'openGooglePlayButton'", Button.class);
    openGooglePlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onUpdateSubmitClick();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The fab gets the same field-plus-handler wiring and calls onFabClick.
    view = Utils.findRequiredView(source, R.id.fab, "field 'actionButton' and method 'onFabClick'");
    target.actionButton = Utils.castView(view, R.id.fab, "field 'actionButton'", FloatingActionButton.class);
    actionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFabClick();
      }
    });
    target.toolbarSearchView = Utils.findRequiredViewAsType(source, R.id.toolbar_search_view, "field 'toolbarSearchView'", ToolbarSearchView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.tabBorderline = Utils.findRequiredViewAsType(source, R.id.tab_borderline, "field 'tabBorderline'", ProductListTabBorderline.class);
    // The two tab views each call their own handler, onHistoryClick and onMonitoredClick.
    view = Utils.findRequiredView(source, R.id.tab_history, "field 'tabHistory' and method 'onHistoryClick'");
    target.tabHistory = Utils.castView(view, R.id.tab_history, "field 'tabHistory'", TextView.class);
    tabHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_monitored, "field 'tabMonitored' and method 'onMonitoredClick'");
    target.tabMonitored = Utils.castView(view, R.id.tab_monitored, "field 'tabMonitored'", TextView.class);
    tabMonitoredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMonitoredClick();
      }
    });
    // alert_cancel is bound only for its click, which calls onUpdateLater, and no activity field
    // holds it.
    view = Utils.findRequiredView(source, R.id.alert_cancel, "method 'onUpdateLater'");
    updateLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onUpdateLater();
      }
    });
  }

  /**
   * Not final, so a subclass binding can override it; clearing target first makes a second call
   * throw IllegalStateException.
   */
  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen view fields so the activity holds no views after unbinding.
    target.bottomNavigationView = null;
    target.leftContainer = null;
    target.clipBoard = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.updateLayout = null;
    target.openGooglePlayButton = null;
    target.coordinatorLayout = null;
    target.actionButton = null;
    target.toolbarSearchView = null;
    target.tabLayout = null;
    target.tabBorderline = null;
    target.tabHistory = null;
    target.tabMonitored = null;

    // Removes each of the five click listeners so those views no longer call back into the
    // activity.
    openGooglePlayButtonView.setOnClickListener(null);
    openGooglePlayButtonView = null;
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
    tabHistoryView.setOnClickListener(null);
    tabHistoryView = null;
    tabMonitoredView.setOnClickListener(null);
    tabMonitoredView = null;
    updateLaterView.setOnClickListener(null);
    updateLaterView = null;
  }
}
