/*
 * Connects the views of one store row to the fields of MainStoresAdapter.MainStoreViewHolder, and
 * releases them again. The constructor finds each view by its resource id inside the given row
 * view and assigns it to the matching holder field. unbind nulls those same fields and drops the
 * holder reference, so it succeeds once per binding.
 */
package io.dordabex.android.ui.main.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import io.dordabex.android.R;

public class MainStoresAdapter$MainStoreViewHolder_ViewBinding implements Unbinder {
  private MainStoresAdapter.MainStoreViewHolder holder;

  /**
   * Each lookup is a required one. The string argument names the field, so a view that is missing
   * or of the wrong type in the row layout is reported against that field.
   */
  public MainStoresAdapter$MainStoreViewHolder_ViewBinding(MainStoresAdapter.MainStoreViewHolder holder, View view) {
    this.holder = holder;

    holder.storeLogo = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.store_logo, "field 'storeLogo'", ImageView.class);
    holder.storeName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.store_name, "field 'storeName'", TextView.class);
    holder.favoriteStore = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.favorite_store, "field 'favoriteStore'", ImageView.class);
    holder.line = butterknife.internal.Utils.findRequiredView(view, R.id.store_line, "field 'line'");
    holder.storeLayout = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.store_layout, "field 'storeLayout'", RelativeLayout.class);
    holder.progressStore = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_store, "field 'progressStore'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    MainStoresAdapter.MainStoreViewHolder holder = this.holder;
    // A second call to unbind ends here, because the first call already cleared this.holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.storeLogo = null;
    holder.storeName = null;
    holder.favoriteStore = null;
    holder.line = null;
    holder.storeLayout = null;
    holder.progressStore = null;
  }
}
