/*
 * Feeds a RecyclerView that shows one product page for each entry in the tabs array. Each tab's
 * enum ordinal is its view type, so a price, seller, reviews or notification-settings holder is
 * built for it. The caller supplies the product, seller, reviews, flags and listeners up front and
 * may replace public fields later. Those fields are read at bind time, so a change appears once
 * the affected page is rebound. Reviews alone use a dirty flag: setReviews sets it, and the next
 * bind of the reviews page pushes the list into its holder.
 */
package io.dordabex.android.common.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.dordabex.android.common.holder.PriceNotificationHolder;
import io.dordabex.android.common.holder.PriceViewHolder;
import io.dordabex.android.common.holder.ReviewsViewHolder;
import io.dordabex.android.common.holder.SellerViewHolder;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.product.ProductTabType;
import io.dordabex.android.common.utils.format.NumberFormatter;

import java.util.List;

/**
 * Adapter used to draw the products - price - seller - reviews tabs.
 */
public class ProductPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*===========================================================================
     * FIELDS
     *  ===========================================================================*/
    private Context context;
    private Logger logger = Logger.Companion.create(ProductPagerAdapter.class.getSimpleName());
    private PriceViewHolder.TrackListener favoriteListener;
    private PriceNotificationHolder.PriceNotificationListener settingsListener;

    public ItemProductCommon product;
    public ItemSeller seller;
    private List<ProductReviews> reviews;
    /**
     * Set by setReviews and cleared on every bind of the reviews page, whether or not a list was
     * pushed.
     */
    private boolean reviewsUpdated;
    public boolean pushEnabled;
    public boolean inWishlist;
    /**
     * The order and length of this array fix the pages: position i shows tabs[i], and getItemCount
     * returns its length.
     */
    public ProductTabType[] tabs;
    /**
     * This class only clears this flag, when the settings page is bound.
     */
    public boolean settingsPending = false;


    /*===========================================================================
     * METHODS
     *  ===========================================================================*/
    public ProductPagerAdapter(
            PriceViewHolder.TrackListener favoriteListener,
            PriceNotificationHolder.PriceNotificationListener settingsListener,
            ItemProductCommon product,
            ItemSeller seller,
            List<ProductReviews> reviews,
            boolean pushEnabled,
            boolean inWishlist,
            Context context,
            ProductTabType[] tabs) {
        this.favoriteListener = favoriteListener;
        this.settingsListener = settingsListener;
        this.product = product;
        this.seller = seller;
        this.reviews = reviews;
        this.pushEnabled = pushEnabled;
        this.inWishlist = inWishlist;
        this.context = context;
        this.tabs = tabs;
    }

    /**
     * Does not notify the adapter, so the new list reaches an existing reviews holder only on its
     * next bind.
     */
    public final void setReviews(List<ProductReviews> reviews) {
        this.reviews = reviews;
        this.reviewsUpdated = true;
    }

    public final void setPushEnabled(boolean enabled) {
        // Writes through to the product only. The pushEnabled field, which bind copies into the
        // price page as its tracked state, keeps its value.
        if (product != null)
            product.setPushEnabled(enabled);
    }


    // CREATE HOLDER
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.info("onCreateViewHolder " + viewType);
        // The view type is the ordinal returned by getItemViewType, so each branch matches one tab
        // constant.
        if (viewType == ProductTabType.PRICE.ordinal()) {
            return new PriceViewHolder(parent, favoriteListener);
        }
        else if (viewType == ProductTabType.SELLER.ordinal()) {
            return new SellerViewHolder(parent);
        }
        else if (viewType == ProductTabType.REVIEW.ordinal()) {
            // A review page requested while product is null is built without a site name.
            return new ReviewsViewHolder(parent, product != null ? product.getSiteName() : null, reviews);
        }
        else if (viewType == ProductTabType.SETTINGS.ordinal()) {
            return new PriceNotificationHolder(parent, settingsListener, context);
        }
        // invalid
        return null;
    }


    // BIND HOLDER
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        Logger.verbose("bind " + pos);
        if (holder.getItemViewType() == ProductTabType.PRICE.ordinal()) {
            PriceViewHolder priceHolder = (PriceViewHolder) holder;
            priceHolder.product = product;
            // Product and tracked state are set before the null check, so even a price page with
            // no product holds the current values.
            priceHolder.tracked = pushEnabled;
            if (product == null) {
                priceHolder.showPriceInfo(false);
                return;
            }
            Logger.verbose("Favorite bind " + product.getFavoritesCount());
            long favoritesCount = priceHolder.product.getFavoritesCount();
            long favoritesTarget = priceHolder.product.getFavoritesTarget();
            // The counts are cast from long to int for the progress bar. With a target of 500 and
            // 120 favorites, the bar shows 120 of 500, and both labels show the whole-number
            // formatted values.
            priceHolder.progressBar.setMax((int) favoritesTarget);
            priceHolder.progressBar.setProgress((int) favoritesCount);
            priceHolder.endLabel.setText(NumberFormatter.getWholeFormatter().format(favoritesTarget, null));
            priceHolder.currentLabel.setText(NumberFormatter.getWholeFormatter().format(favoritesCount, null));
            priceHolder.updateTrackButton();
            priceHolder.updateChart();
        }
        else if (holder.getItemViewType() == ProductTabType.SELLER.ordinal()) {
            SellerViewHolder sellerHolder = (SellerViewHolder) holder;
            sellerHolder.bindSeller(seller);
        }
        else if (holder.getItemViewType() == ProductTabType.REVIEW.ordinal()) {
            ReviewsViewHolder reviewsHolder = (ReviewsViewHolder) holder;
            // Reviews are pushed only after setReviews and only when the list is non-null. The
            // nested adapter is then notified so the list redraws.
            if (reviewsUpdated && reviews != null) {
                reviewsHolder.setReviews(reviews);
                reviewsHolder.adapter.notifyDataSetChanged();
            }
            reviewsUpdated = false;
        }
        else if (holder.getItemViewType() == ProductTabType.SETTINGS.ordinal()) {
            PriceNotificationHolder settingsHolder = (PriceNotificationHolder) holder;
            settingsHolder.bind(product, inWishlist);
            // Binding the settings page is what marks pending settings as handled.
            if (settingsPending) settingsPending = false;
        }
    }


    // CALC HOLDER
    @Override
    public final int getItemViewType(int position) {
        // For tabs {PRICE, REVIEW}, position 1 yields REVIEW.ordinal(), which sends
        // onCreateViewHolder to the reviews holder.
        return tabs[position].ordinal();
    }


    @Override
    public final int getItemCount() {
        return tabs.length;
    }

}
