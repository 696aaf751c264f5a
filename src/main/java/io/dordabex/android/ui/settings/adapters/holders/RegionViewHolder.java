/*
 * Holds one region row. The holder inflates the row layout itself, binds its four views, and keeps
 * the context for font lookups along with the RegionModel currently shown. A click on the row
 * layout reads the position tag set during binding and hands it, with the current region model, to
 * the RegionUpdateListener given at construction.
 */
package io.dordabex.android.ui.settings.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;
import io.dordabex.android.network.models.response.RegionModel;

/**
 * Region view holder to set the data to view
 */
public class RegionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.region_text)
    public TextView regionText;

    @BindView(R.id.check_region)
    public ImageView checkRegion;

    @BindView(R.id.progress_region)
    public ProgressBar mProgressBar;

    @BindView(R.id.region_item_layout)
    public RelativeLayout regionLayout;

    public Context context;

    /**
     * Set by RegionAdapter on each bind, so a click reports the model last bound to this holder.
     */
    public RegionModel region;

    public RegionViewHolder(ViewGroup parent, Context context, RegionUpdateListener listener) {

        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_region, parent, false));
        ButterKnife.bind(this, itemView);

        this.context = context;

        this.regionLayout.setOnClickListener(view -> onRegionClick(listener, view));
    }

    /**
     * Region update listener interface
     */
    public interface RegionUpdateListener {

        void updateRegion(int position, RegionModel region);
    }

    private void onRegionClick(RegionUpdateListener listener, View view) {

        // The tag must be an Integer; an untagged layout would make this unboxing throw.
        int position = (int) view.getTag();

        listener.updateRegion(position, this.region);
    }
}
