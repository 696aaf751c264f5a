/*
 * Shows regions for selection as a flat list of rows, sorted by descending priority, led by a
 * nearby header and split into letter sections. regions is the source list, and buildItems derives
 * items from it by mixing header models (non-empty header text) with region models. Every adapter
 * method indexes items, not regions. filterRegions swaps in the matching subset of a given list
 * and rebuilds, while selectPosition picks the one row that shows its progress bar.
 */
package io.dordabex.android.ui.settings.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.settings.adapters.holders.AlphabetViewHolder;
import io.dordabex.android.ui.settings.adapters.holders.RegionViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Logger logger = Logger.create(RegionAdapter.class.getSimpleName());

    private RegionViewHolder.RegionUpdateListener listener;

    private RegionModel nearbyHeader;

    private ArrayList<RegionModel> regions;

    /**
     * Derived from regions by buildItems; row tags and selectedPosition are indices into this
     * list, which counts header rows too.
     */
    private ArrayList<RegionModel> items = new ArrayList<>();

    private String currentRegion;

    /**
     * Index into items of the row showing its progress bar; NO_POSITION marks none.
     */
    public int selectedPosition;

    public RegionAdapter(
            Context context,
            ArrayList<RegionModel> regions,
            RegionViewHolder.RegionUpdateListener listener,
            String currentRegion) {

        this.currentRegion = currentRegion;
        this.selectedPosition = RecyclerView.NO_POSITION;
        this.listener = listener;
        this.regions = regions;
        // Sorts the caller's list in place, highest priority first. Collections.sort is stable, so
        // equal priorities keep their incoming order.
        Collections.sort(this.regions,
                (model, model1) -> model1.getPriority() - model.getPriority());

        // Given its title unconditionally here, so the first build opens with the nearby header
        // whatever the priorities are.
        this.nearbyHeader = new RegionModel();
        nearbyHeader.setHeaderText(context.getResources()
                .getString(R.string.settings_region_regions_nearby));

        buildItems();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {

            return new AlphabetViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_alphabet, parent, false));

        } else {

            final RegionViewHolder mRegionViewHolder = new RegionViewHolder(parent, parent.getContext(), this.listener);

            return mRegionViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) { // Header Type

            AlphabetViewHolder alphabetViewHolder = (AlphabetViewHolder) holder;
            RegionModel headerValue = items.get(position);
            String firstChar = headerValue.getHeaderText();
            alphabetViewHolder.alphabetText.setText(firstChar);

        } else { // Items Type

            RegionViewHolder regionHolder = (RegionViewHolder) holder;
            RegionModel r = items.get(position);
            String region = currentRegion;
            // Every bind sets the progress bar explicitly, because a recycled holder keeps
            // whatever state its previous row left.
            boolean isSelected = position == selectedPosition;
            Log.d("PositionOnBind ", position + " " + region);
            regionHolder.region = r;
            regionHolder.regionText.setText(r.getName());
            regionHolder.regionLayout.setTag(position);
            // The check mark and medium font need both a case-insensitive name match with
            // currentRegion and position 1, which is the slot right after the nearby header when
            // one is present. Any other row gets the regular font.
            if (region != null && region.equalsIgnoreCase(r.getName()) && position == 1) {
                regionHolder.checkRegion.setVisibility(View.VISIBLE);
                regionHolder.regionText.setTypeface(
                        android.support.v4.content.res.ResourcesCompat.getFont(regionHolder.context,
                                R.font.roboto_medium));
            } else {
                regionHolder.checkRegion.setVisibility(View.GONE);
                regionHolder.regionText.setTypeface(
                        android.support.v4.content.res.ResourcesCompat.getFont(regionHolder.context,
                                R.font.roboto_regular));
            }

            if (isSelected) {

                if (regionHolder.mProgressBar != null) {

                    if (regionHolder.mProgressBar.getVisibility() == View.GONE) {
                        regionHolder.mProgressBar.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                if (regionHolder.mProgressBar != null) {
                    if (regionHolder.mProgressBar.getVisibility() == View.VISIBLE) {
                        regionHolder.mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Marks the row whose region is being applied, so it shows its progress bar.
     */
    public final void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {

        // Any model with non-empty header text is a header row (1); everything else is a region
        // row (2).
        if (TextUtils.isEmpty(items.get(position)
                .getHeaderText())) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    private void buildItems() {

        items = new ArrayList<>();

        // When regions is null, empty or starts with null, items stays empty and the count is
        // zero.
        if (regions != null && regions.size() > 0 && regions.get(0) != null) {

            if (nearbyHeader != null && !TextUtils.isEmpty(nearbyHeader.getHeaderText())) {

                items.add(nearbyHeader);
                items.add(regions.get(0));

            } else {

                items.add(regions.get(0));
            }

            if (regions.size() > 1 && regions.get(1) != null) {

                for (int i = 1; i < regions.size(); i++) {

                    // This is parsed as (letter differs AND priority is 0) OR (previous priority
                    // is above 0 AND this priority is 0). Letter headers therefore appear only
                    // among priority-0 regions, plus one at the first priority-0 region after the
                    // prioritized ones. E.g. sorted [Berlin p2, Bonn p1, Aachen 0, Augsburg 0,
                    // Bremen 0] gives nearby, Berlin, Bonn, A, Aachen, Augsburg, B, Bremen.
                    // Letters compare case-sensitively, and names must be non-blank after trimming
                    // or substring throws.
                    if (!regions.get(i)
                            .getName()
                            .trim()
                            .substring(0, 1)
                            .equals(regions.get(i - 1)
                                    .getName()
                                    .trim()
                                    .substring(0, 1)) &&

                            regions.get(i)
                                    .getPriority() == 0 ||

                            regions.get(i - 1)
                                    .getPriority() > 0 &&
                                    regions.get(i)
                                            .getPriority() == 0) {

                        RegionModel header = new RegionModel();
                        header.setHeaderText(regions.get(i)
                                .getName()
                                .trim()
                                .substring(0, 1));

                        items.add(header);
                    }

                    items.add(regions.get(i));
                }
            }
        }
    }

    /**
     * Filters entities, not the current list, so each query works on the full set. An empty or
     * null query keeps everything; otherwise names are matched as case-insensitive substrings,
     * e.g. "ber" matches "Alberta".
     */
    public final void filterRegions(List<RegionModel> entities, String query, Context con) {

        this.regions = new ArrayList<>();
        // Starts without a title, so buildItems omits the nearby row unless the check below sets
        // one.
        this.nearbyHeader = new RegionModel();

        for (RegionModel entity : entities) {

            if (TextUtils.isEmpty(query)
                    || entity.getName().toLowerCase().contains(query.toLowerCase())) {

                this.regions.add(entity);
            }
        }

        Collections.sort(this.regions,
                (model, model1) -> model1.getPriority() - model.getPriority());

        if (this.regions.size() > 0 && this.regions.get(0) != null) {

            // The header gets its title only when the best match has a non-zero priority and a
            // context was given.
            if (this.regions.get(0).getPriority() != 0) {

                if (con != null) {

                    nearbyHeader.setHeaderText(con.getResources()
                            .getString(R.string.settings_region_regions_nearby));
                }
            }
        }

        buildItems();
        // Needed because items was replaced wholesale; selectedPosition is not reset and keeps its
        // old index.
        notifyDataSetChanged();
    }
}
