/*
 * Fills FilterViewFolder's view fields by id from the inflated row and clears them again on
 * unbind. Each lookup requires the view to exist with the given type; the quoted field name labels
 * the error otherwise.
 */
package io.dordabex.android.ui.filters.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class FilterViewFolder_ViewBinding implements Unbinder {
  private FilterViewFolder target;

  public FilterViewFolder_ViewBinding(FilterViewFolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.storeLogo = Utils.findRequiredViewAsType(source, R.id.store_logo, "field 'storeLogo'", ImageView.class);
    target.favoriteStore = Utils.findRequiredViewAsType(source, R.id.favorite_store, "field 'favoriteStore'", ImageView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.image_chack, "field 'imageCheck'", ImageView.class);
  }

  @Override
  public final void unbind() {
    FilterViewFolder target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding holds no
    // reference to the holder afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.storeLogo = null;
    target.favoriteStore = null;
    target.storeName = null;
    target.imageCheck = null;
  }
}
