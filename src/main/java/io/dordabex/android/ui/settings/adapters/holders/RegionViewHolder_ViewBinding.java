/*
 * Fills the four RegionViewHolder view fields from the inflated row when constructed, and clears
 * them on unbind. Each lookup is required, so a missing id or a view of another type fails at
 * construction. The holder's context and region fields are left untouched.
 */
package io.dordabex.android.ui.settings.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class RegionViewHolder_ViewBinding implements Unbinder {
  private RegionViewHolder target;

  public RegionViewHolder_ViewBinding(RegionViewHolder target, View source) {
    this.target = target;

    target.regionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'regionText'", TextView.class);
    target.checkRegion = Utils.findRequiredViewAsType(source, R.id.check_region, "field 'checkRegion'", ImageView.class);
    target.regionLayout = Utils.findRequiredViewAsType(source, R.id.region_item_layout, "field 'regionLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_region, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    RegionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind throws IllegalStateException instead of running
    // again.
    this.target = null;

    target.regionText = null;
    target.checkRegion = null;
    target.regionLayout = null;
    target.mProgressBar = null;
  }
}
