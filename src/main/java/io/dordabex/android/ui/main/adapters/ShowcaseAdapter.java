/*
 * Shows showcase items with an optional load-more footer. A null entry in items is the
 * placeholder: setLoading adds or removes it, getItemViewType maps it to type 1 and a
 * LoadMoreHolder, and onBindViewHolder fills only real item rows. The row position is stored as a
 * tag on the clickable views so the two shared click listeners can tell which row was tapped.
 */
package io.dordabex.android.ui.main.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.feed.ImageLoader;
import io.dordabex.android.common.utils.format.NumberFormatter;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.dordabex.android.ui.main.adapters.holders.LoadMoreHolder;
import io.dordabex.android.ui.main.adapters.holders.MainShowcaseHolder;

import java.util.ArrayList;
import java.util.List;

public final class ShowcaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the load-more footer; every other row uses type 0.
     */
    public static final int ITEM_PLACEHOLDER_VIEW_TYPE = 1;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener secondaryClickListener;
    /**
     * The placeholder is null, so contains and remove calls on it look for null entries.
     */
    public static final ItemShowcaseRealm placeholderItem = null;
    public List<ItemShowcaseRealm> items = new ArrayList<>();
    /**
     * Holds the last value passed to setLoading.
     */
    public boolean loading;

    public ShowcaseAdapter(View.OnClickListener itemClickListener, View.OnClickListener secondaryClickListener) {
        this.itemClickListener = itemClickListener;
        this.secondaryClickListener = secondaryClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the load-more footer; any other type gets a showcase card wired to both
        // click listeners.
        return viewType == 1 ? new LoadMoreHolder(parent) : new MainShowcaseHolder(parent, this.itemClickListener, this.secondaryClickListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data, so only showcase cards are bound.
        if (holder instanceof MainShowcaseHolder) {
            MainShowcaseHolder mainShowcaseHolder = (MainShowcaseHolder) holder;
            ItemShowcaseRealm item = this.items.get(position);
            ImageLoader.getInstance();
            ImageLoader.load(mainShowcaseHolder.preview.getContext(), item.getImageUrl(), mainShowcaseHolder.preview);
            mainShowcaseHolder.title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            TextView textView = mainShowcaseHolder.cost;
            String str = "";
            if (!TextUtils.isEmpty(item.getPrice())) {
                NumberFormatter.Companion companion = NumberFormatter.Companion;
                // An empty or missing price leaves the cost text blank instead of being formatted.
                str = NumberFormatter.getStandardFormatter().formatString(item.getPrice(), item.getCurrencySign());
            }
            textView.setText(str);
            // 0 and 8 are View.VISIBLE and View.GONE, so the new badge shows only for new items.
            mainShowcaseHolder.isNew.setVisibility(item.isNew() ? 0 : 8);
            // The position tag lets a click listener shared by all cards find the tapped item.
            mainShowcaseHolder.cardView.setTag(Integer.valueOf(position));
            mainShowcaseHolder.favorite.setImageResource(item.isFavorite() ? R.drawable.ic_heart_primary : R.drawable.ic_heart_outline);
            mainShowcaseHolder.favorite.setTag(Integer.valueOf(position));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // getItem also returns null for a position past the end, so such a position reports the
        // footer type too.
        return getItem(position) == placeholderItem ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, since items is a public field.
        List<ItemShowcaseRealm> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public final void setLoading(boolean value) {
        this.loading = value;
        if (value) {
            // The contains check stops repeated setLoading(true) calls from adding a second
            // footer; setLoading(false) removes the first null entry.
            if (!this.items.contains(placeholderItem)) {
                this.items.add(placeholderItem);
            }
        } else {
            this.items.remove(placeholderItem);
        }
        notifyDataSetChanged();
    }

    /**
     * While loading, the last entry is the null placeholder, so it is skipped.
     */
    public final String getLastItemId() {
        List<ItemShowcaseRealm> list = this.items;
        // Scans from the end to find the last real item; returns null when the list is empty or
        // holds only the placeholder.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != placeholderItem) {
                return list.get(i).getId();
            }
        }
        return null;
    }

    public final ItemShowcaseRealm getItem(int position) {
        // A position past the end gives null instead of an exception, which getItemViewType treats
        // as the footer.
        if (this.items.size() > position) {
            return this.items.get(position);
        }
        return null;
    }
}
