/*
 * Binds FiltersActivity's three view fields by id and sends debounced clicks on the background to
 * onBackgroundClick; unbind() undoes both.
 */
package io.dordabex.android.ui.filters.view;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class FiltersActivity_ViewBinding implements Unbinder {
  private FiltersActivity target;

  private View backgroundLayoutView;

  public FiltersActivity_ViewBinding(final FiltersActivity target, View source) {
    this.target = target;

    View view;
    // background_layout is required and throws if absent, while container and drawer_layout below
    // may be missing and stay null, which is why FiltersActivity checks them.
    view = Utils.findRequiredView(source, R.id.background_layout, "field 'backgroundLayout' and method 'onBackgroundClick'");
    target.backgroundLayout = Utils.castView(view, R.id.background_layout, "field 'backgroundLayout'", FrameLayout.class);
    // Kept so unbind can remove the click listener after target.backgroundLayout has been nulled.
    backgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onBackgroundClick();
      }
    });
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.drawerLayout = Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public final void unbind() {
    FiltersActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayout = null;
    target.container = null;
    target.drawerLayout = null;

    backgroundLayoutView.setOnClickListener(null);
    backgroundLayoutView = null;
  }
}
