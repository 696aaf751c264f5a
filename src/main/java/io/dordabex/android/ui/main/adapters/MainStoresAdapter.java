/*
 * Shows the stores as rows with a logo, a name and a favorite star, keeping favorites at the top.
 * setStores and toggleFavorite both run sortStores, which reorders the shared stores list in
 * place: favorites first, then the rest, each group by name ignoring case. Each row finds its list
 * index through the position that onBindViewHolder stores as a view tag, and the two click
 * listeners set in onCreateViewHolder read that tag. Clicks go to the StoreActionListener. The
 * LinearLayoutManager is used only to keep the scroll offset steady when a starred row moves.
 */
package io.dordabex.android.ui.main.adapters;

import android.support.v7.widget.LinearLayoutManager;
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
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.ImageLoader;
import io.dordabex.android.network.models.ShopsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the stores list
 */
public class MainStoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Logger log = Logger.create(MainStoresAdapter.class.getSimpleName());//special utility class Logger

    private StoreActionListener listener;

    private LinearLayoutManager layoutManager;

    //mutable fields

    private List<ShopsModel> stores;//list of stores

    class MainStoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.store_logo)
        ImageView storeLogo;
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.favorite_store)
        ImageView favoriteStore;
        @BindView(R.id.progress_store)
        ProgressBar progressStore;
        @BindView(R.id.store_line)
        View line;
        @BindView(R.id.store_layout)
        RelativeLayout storeLayout;


        MainStoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Switches the row between a loading state (spinner, hidden logo, the opening text) and
         * its normal state. The normal state reads the shop name from stores at the index in
         * storeLayout's tag, so that tag must be set first, as onBindViewHolder does before
         * calling this.
         */
        final void showProgress(boolean isTrue) {
            if (isTrue) {
                progressStore.setVisibility(View.VISIBLE);
                storeLogo.setVisibility(View.GONE);
                storeName.setText(itemView.getContext().getString(R.string.opening));
            } else {
                progressStore.setVisibility(View.GONE);
                storeLogo.setVisibility(View.VISIBLE);
                storeName.setText(stores.get((int) (storeLayout.getTag())).getShopName());
            }
        }

    }

    /**
     * The given list is kept as it is, without sorting. The caller's order is shown until
     * setStores or a star toggle sorts it.
     */
    public MainStoresAdapter(List<ShopsModel> list,
                             StoreActionListener storeActionListener,
                             LinearLayoutManager linearLayoutManager) {
        stores = list;
        listener = storeActionListener;
        layoutManager = linearLayoutManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p1, int p2) {

        //inflating item layout
        View layoutView = LayoutInflater.from(p1.getContext())
                .inflate(R.layout.item_store, p1, false);

        //new instance of Main viewholder
        final MainStoreViewHolder viewHolder = new MainStoreViewHolder(layoutView);

        // Both listeners are attached once per holder and read the row index from the clicked
        // view's tag at click time. They therefore stay correct after the holder is rebound to
        // another position.
        viewHolder.favoriteStore.setOnClickListener((view) -> toggleFavorite(viewHolder, view));

        //handle click for defined store
        viewHolder.storeLayout.setOnClickListener((view) -> handleStoreClick(viewHolder, view));

        return viewHolder;
    }

    /**
     * Flips the favorite flag of the tapped store, reorders the list and moves the row to its new
     * place. Adding a favorite stamps the current time and logs an analytics event keyed by shop
     * name, or by shop id when the name is null. Removing a favorite resets the time to 0. The
     * listener receives the changed store before the sort.
     */
    private void toggleFavorite(MainStoreViewHolder viewHolder, View v) {
        int position = (int) v.getTag();
        String shopName = stores.get(position).getShopName();
        boolean starred = stores.get(position).isShopCheck();
        if (starred) {
            //uncheck
            stores.get(position).setShopCheck(false);
            stores.get(position).setTimeShopAdded(0);
            viewHolder.favoriteStore.setImageResource(R.drawable.ic_star);
        } else {
            //check
            AnalyticsUtils.Companion.logEvent(viewHolder.favoriteStore.getContext(),
                    "add_to_favorites_store_event",
                    (shopName == null ? stores.get(position).getShopId() : shopName));
            stores.get(position).setShopCheck(true);
            stores.get(position).setTimeShopAdded(new Date().getTime());
            viewHolder.favoriteStore.setImageResource(R.drawable.ic_fill_star);
        }

        listener.onFavoriteClick(stores.get(position));

        // After sorting, the old position may hold a different store, so the store is found again
        // below by name.
        sortStores();

        // findPosition also marks every row as changed, so each row rebinds with fresh tags and a
        // fresh divider. Example: with [A*, B, C] and A starred, starring C gives [A*, C*, B], so
        // the row moves from position 2 to 1.
        int newPosition = findPosition(stores, shopName);
        log.info(String.format("position: %s, newPosition: %s", position, newPosition));

        LinearLayoutManager linearLayoutManager = layoutManager;

        // The first fully visible row and its top edge (decorated top minus top decoration height)
        // are read before the move. The layout manager returns -1 when no row is fully visible,
        // and that value skips the restore.
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        int top = 0;

        if (firstVisiblePosition >= 0) {
            View childView = layoutManager.findViewByPosition(firstVisiblePosition);
            top = (layoutManager.getDecoratedTop(childView)) - (layoutManager.getTopDecorationHeight(childView));
        }

        notifyItemMoved(position, newPosition);

        // keep the first visible item at the same offset after the move
        if (firstVisiblePosition >= 0) {
            layoutManager.scrollToPositionWithOffset(firstVisiblePosition, top);
        }
    }

    private void handleStoreClick(MainStoreViewHolder viewHolder, View v) {
        int position = (int) v.getTag();
        // The spinner stays on after the click until the row is rebound, where showProgress(false)
        // brings back the logo and name.
        if (stores != null) {
            viewHolder.showProgress(true);
            listener.onStoreClick(stores.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MainStoreViewHolder storeHolder = (MainStoreViewHolder) holder;
        ImageLoader.getInstance().load(storeHolder.storeLogo.getContext(), stores.get(position)
                .getImageUrl(), storeHolder.storeLogo);

        if (stores.get(position).isShopCheck()) {
            storeHolder.favoriteStore.setImageResource(R.drawable.ic_fill_star);
        } else {
            storeHolder.favoriteStore.setImageResource(R.drawable.ic_star);
        }

        //tag for favorite star
        storeHolder.favoriteStore.setTag(position);

        //tag for a store view
        storeHolder.storeLayout.setTag(position);

        // Favorites are counted over the whole list for each bound row. Once the list is sorted
        // they fill indices 0 to checkedCount-1, so the divider shows only under the last
        // favorite. Example: with 3 favorites the line shows at position 2; with none,
        // checkedCount-1 is -1 and no row shows it.
        int checkedCount = 0;
        for (ShopsModel store : stores) {
            if (store.isShopCheck()) {
                checkedCount++;
            }
        }
        if (checkedCount - 1 == position) {
            storeHolder.line.setVisibility(View.VISIBLE);
        } else {
            storeHolder.line.setVisibility(View.GONE);
        }
        // Clears any loading state left from a store click. This runs after the tags are set,
        // because showProgress reads storeLayout's tag.
        storeHolder.showProgress(false);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the RecyclerView binds nothing.
        return (stores != null ? stores.size() : 0);
    }

    /**
     * Replaces the stores, sorts them and refreshes the list
     */
    public final void setStores(List<ShopsModel> list) {
        // The list object itself is kept, then reordered in place by sortStores.
        stores = list;
        sortStores();
        notifyDataSetChanged();
    }

    /**
     * Puts favorite stores first, each group sorted by shop name
     */
    private void sortStores() {
        // Splits the stores by isShopCheck and sorts each half by name ignoring case. It then
        // refills the same list object, so any other holder of that list sees the new order.
        // Example: [beta, Alpha*, alpha2, Zed*] becomes [Alpha*, Zed*, alpha2, beta].
        // Collections.sort is stable, so equal names keep their previous order.
        List<ShopsModel> checkedStores = new ArrayList<>();
        List<ShopsModel> uncheckedStores = new ArrayList<>();
        for (ShopsModel item : stores) {
            if (item.isShopCheck()) {
                checkedStores.add(item);
            } else {
                uncheckedStores.add(item);
            }
        }
        Collections.sort(checkedStores, (o1, o2) ->
                o1.getShopName().compareToIgnoreCase(o2.getShopName()));
        Collections.sort(uncheckedStores, (o1, o2) ->
                o1.getShopName().compareToIgnoreCase(o2.getShopName()));
        stores.clear();
        stores.addAll(checkedStores);
        stores.addAll(uncheckedStores);
    }

    /**
     * Returns the index of the store with this name, or 0 when no store matches.
     */
    private int findPosition(List<ShopsModel> models, String shopName) {
        int position = 0;
        for (int i = 0; i < models.size(); i++) {
            // The last matching index wins when names are duplicated. Every row is passed to notifyItemChanged(i)
            // during the scan.
            if (shopName.equals(models.get(i).getShopName())) {
                position = i;
            }
            notifyItemChanged(i);
        }
        return position;
    }

    /**
     * Interface for handling click
     */
    public interface StoreActionListener {

        /**
         * Called after the row has switched to its loading state.
         */
        void onStoreClick(ShopsModel shop);

        /**
         * Receives the store with its flag and timestamp already updated, before the list is
         * re-sorted.
         */
        void onFavoriteClick(ShopsModel shop);
    }

}
