/*
 * Adapter for the favorites screen, built on BaseFavoritesAdapter with ItemFavoriteRealm rows.
 * sortItems filters the full items list on an RxJava io thread by keyword and shop, and in sort
 * mode 3 also by falling price. It hands the result to sortAndFilter on the main thread, which
 * rebuilds displayItems with a placeholder row at position 0 for the sort switch and, in mode 3,
 * inserts dated section headers. getItemViewType maps these three kinds of rows to the switch
 * holder, the date holder and the swipeable favorite holder, while removal, selection and lookup
 * work on displayItems by item id.
 */
package io.dordabex.android.ui.main.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.Gson;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.CenteredImageSpan;
import io.dordabex.android.common.utils.feed.ImageLoader;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.main.adapters.holders.DateViewHolder;
import io.dordabex.android.ui.main.adapters.holders.FavoriteViewHolder;
import io.dordabex.android.ui.main.adapters.holders.SortedMonitoringHolder;
import io.dordabex.android.ui.main.views.search.SearchResultListener;
import io.dordabex.android.utils.comparators.PriceChangeComparator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class FavoritesAdapter extends BaseFavoritesAdapter<ItemFavoriteRealm> {
    private static Logger logger = Logger.create(FavoritesAdapter.class.getSimpleName());
    private Context context;
    private Comparator<ItemFavoriteRealm> dateComparator;
    private SimpleDateFormat dateFormat;
    private SearchResultListener favoriteListener;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    private Date lastMonthDate;
    private Date lastWeekDate;
    private boolean notificationsEnabled;
    /**
     * Five day boundaries computed in sortAndFilter; sectionShown records which of the five
     * headers has already been inserted during one pass.
     */
    private Date[] sectionDates;
    private boolean[] sectionShown;
    /**
     * Mode 3 is the price-change history view: only falling prices, sorted by dateComparator and
     * split by date headers; the switch row is checked only in this mode.
     */
    public int sortMode;

    public FavoritesAdapter(Context context2, List<ItemFavoriteRealm> monitoringItems, SearchResultListener favoriteListener2, int sortMode2, boolean notificationsEnabled2, List<ShopsModel> shops, String shopId, BaseFavoritesAdapter.SortFinishedListener listener, CompoundButton.OnCheckedChangeListener checkedListener2) {
        super(null, shops, shopId);
        this.sectionShown = new boolean[5];
        this.sectionDates = new Date[5];
        // dateFormat works at day precision and is used both to cut today down to midnight and to
        // write the header dates.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // dateComparator reads timestamps of the form yyyy-MM-dd'T'HH:mm:ss and is only used to
        // order the history mode in filterItems.
        this.dateComparator = new PriceChangeComparator(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()));
        this.checkedListener = checkedListener2;
        this.items = monitoringItems;
        this.context = context2;
        this.favoriteListener = favoriteListener2;
        this.sortMode = sortMode2;
        this.notificationsEnabled = notificationsEnabled2;
        // The constructor starts the first asynchronous sort, so displayItems stays null and
        // getItemCount returns 0 until it finishes.
        sortItems(listener);
    }

    @Override
    public final void setItemsAndSort(List<ItemFavoriteRealm> items2, SortFinishedListener listener) {
        // The items list is refilled in place rather than replaced, so the list that was passed to
        // the constructor changes too.
        this.items.clear();
        this.items.addAll(items2);
        sortItems(listener);
    }

    @Override
    @SuppressLint("CheckResult")
    public final void sortItems(SortFinishedListener listener) {
        // Closing swipes first also clears the pending ids, because the rows they refer to are
        // about to move.
        closeAllItems();
        // A sort still in flight is disposed so its older result cannot overwrite the newer one in
        // sortAndFilter.
        if (this.sortDisposable != null && !this.sortDisposable.isDisposed()) {
            this.sortDisposable.dispose();
        }
        // defer makes filterItems run only at subscription, on the io scheduler; the filtered list
        // is then delivered to sortAndFilter on the main thread, where the list and notify calls
        // run.
        this.sortDisposable = Observable.defer(() -> loadItems()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(itemFavoriteRealms -> sortAndFilter(listener, itemFavoriteRealms));
    }

    private ObservableSource<List<ItemFavoriteRealm>> loadItems() throws Exception {
        return Observable.just(filterItems(this.context, this.items, this.sortMode, this.keyword, this.shopId));
    }

    private void sortAndFilter(SortFinishedListener listener, List<ItemFavoriteRealm> it) throws Exception {
        // displayItems is reused and cleared rather than replaced.
        if (this.displayItems == null) {
            this.displayItems = new ArrayList();
        } else {
            this.displayItems.clear();
        }
        // With no items at all, displayItems stays empty and not even the switch row is shown;
        // otherwise an empty ItemFavoriteRealm takes position 0 as the switch row, ahead of the
        // filtered items.
        if (this.items.size() > 0) {
            this.displayItems.add(0, new ItemFavoriteRealm());
            this.displayItems.addAll(it);
        }
        // Day boundaries for the history section headers, starting from today's midnight
        Calendar cal = new GregorianCalendar();
        try {
            // Formatting with yyyy-MM-dd and parsing back drops the time of day.
            this.sectionDates[0] = this.dateFormat.parse(this.dateFormat.format(new Date(System.currentTimeMillis())));
            cal.setTime(this.sectionDates[0]);
            // Field 5 (Calendar.DATE) is stepped back from today D, so sectionDates become D, D-1,
            // D-7, D-30 and D-31, while lastWeekDate is D-2 and lastMonthDate is D-7; those two
            // only label the last-week and last-month headers.
            cal.add(5, -1);
            this.sectionDates[1] = cal.getTime();
            cal.add(5, -6);
            this.sectionDates[2] = cal.getTime();
            cal.add(5, -23);
            this.sectionDates[3] = cal.getTime();
            cal.add(5, -1);
            this.sectionDates[4] = cal.getTime();
            cal.setTime(this.sectionDates[0]);
            cal.add(5, -2);
            this.lastWeekDate = cal.getTime();
            cal.add(5, -5);
            this.lastMonthDate = cal.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Flags are reset on each pass so every header can be inserted again after a re-sort.
        resetSectionFlags();
        if (this.sortMode == 3) {
            // Inserting a header at i shifts the current item to i+1, where the loop meets it
            // again; its section flag is already set by then, so each header is added at most
            // once, above the first item of its range.
            for (int i = 0; i < this.displayItems.size(); i++) {
                Date priceChangeTime = this.displayItems.get(i).getDateTimePriceChanged();
                if (priceChangeTime != null) {
                    // Today and yesterday match only a time equal to that midnight exactly. The
                    // older ranges are half-open: last week covers D-7 up to but not including
                    // D-1, last month covers D-30 up to D-7, and anything before D-30 falls under
                    // the last header.
                    if (priceChangeTime.compareTo(this.sectionDates[0]) == 0) {
                        if (!this.sectionShown[0]) {
                            ItemFavoriteRealm header = new ItemFavoriteRealm(this.context.getString(R.string.fav_history_today), true);
                            // The header's own date text is its boundary date formatted as
                            // yyyy-MM-dd.
                            header.setTimePriceChanged(this.dateFormat.format(this.sectionDates[0]));
                            this.displayItems.add(i, header);
                            this.sectionShown[0] = true;
                        }
                    } else if (priceChangeTime.compareTo(this.sectionDates[1]) == 0) {
                        if (!this.sectionShown[1]) {
                            ItemFavoriteRealm header2 = new ItemFavoriteRealm(this.context.getString(R.string.fav_history_yesterday), true);
                            header2.setTimePriceChanged(this.dateFormat.format(this.sectionDates[1]));
                            this.displayItems.add(i, header2);
                            this.sectionShown[1] = true;
                        }
                    } else if (priceChangeTime.before(this.sectionDates[1]) && !priceChangeTime.before(this.sectionDates[2])) {
                        if (!this.sectionShown[2]) {
                            ItemFavoriteRealm header3 = new ItemFavoriteRealm(this.context.getString(R.string.fav_history_last_week), true);
                            header3.setTimePriceChanged(this.dateFormat.format(this.lastWeekDate));
                            this.displayItems.add(i, header3);
                            this.sectionShown[2] = true;
                        }
                    } else if (priceChangeTime.before(this.sectionDates[2]) && !priceChangeTime.before(this.sectionDates[3])) {
                        if (!this.sectionShown[3]) {
                            ItemFavoriteRealm header4 = new ItemFavoriteRealm(this.context.getString(R.string.fav_history_last_month), true);
                            header4.setTimePriceChanged(this.dateFormat.format(this.lastMonthDate));
                            this.displayItems.add(i, header4);
                            this.sectionShown[3] = true;
                        }
                    } else if (priceChangeTime.before(this.sectionDates[3]) && !this.sectionShown[4]) {
                        ItemFavoriteRealm header5 = new ItemFavoriteRealm(this.context.getString(R.string.fav_history_more_than_month), true);
                        header5.setTimePriceChanged(this.dateFormat.format(this.sectionDates[4]));
                        this.displayItems.add(i, header5);
                        this.sectionShown[4] = true;
                    }
                }
            }
        }
        // The listener is told only after the rebuilt list has been posted to the RecyclerView.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSortedFinishing();
        }
    }

    /**
     * Iterates a copy of monitoringItems. A null context yields an empty list, and any exception
     * is printed and returns whatever had been collected up to that point.
     */
    private List<ItemFavoriteRealm> filterItems(Context context2, List<ItemFavoriteRealm> monitoringItems, int sortMode2, String keyword2, String shopId) {
        String shop;
        List<ItemFavoriteRealm> filteredItems = new ArrayList<>();
        try {
            List<ItemFavoriteRealm> monitoringItems2 = new ArrayList<>(monitoringItems);
            if (context2 == null) {
                return filteredItems;
            }
            if (keyword2 != null) {
                // The keyword is lowercased and matched against the lowercased item name, so for
                // example the keyword "Phone" keeps an item named "Smartphone X".
                keyword2 = keyword2.toLowerCase();
            }
            boolean keywordPresent = !TextUtils.isEmpty(keyword2);
            boolean shopPresent = !TextUtils.isEmpty(shopId);
            Gson gson = new Gson();
            for (ItemFavoriteRealm currentItem : monitoringItems2) {
                // An item is dropped when it is null, when its shop key (the shop model's id, or
                // the site name when there is no shop model) is null or empty, when a keyword is
                // set and the name lacks it, or when a shop is set and differs from the key
                // ignoring case.
                if (!(currentItem == null || (shop = currentItem.getShopModel(gson) != null ? currentItem.getShopModel(gson).getShopId() : currentItem.getSiteName()) == null || TextUtils.isEmpty(shop) || ((keywordPresent && !currentItem.getName(context2).toLowerCase().contains(keyword2)) || (shopPresent && !shopId.equalsIgnoreCase(shop))))) {
                    if (sortMode2 == 3) {
                        // In mode 3 only items with negative price dynamics, that is a dropped
                        // price, are kept.
                        if (currentItem.getPriceDynamics() < 0.0d) {
                            filteredItems.add(currentItem);
                        }
                    } else {
                        filteredItems.add(currentItem);
                    }
                }
            }
            if (filteredItems.size() > 0 && sortMode2 == 3) {
                // Only the history mode is sorted here; other modes keep the input order.
                Collections.sort(filteredItems, this.dateComparator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredItems;
    }

    public final void resetSectionFlags() {
        for (int i = 0; i < this.sectionShown.length; i++) {
            this.sectionShown[i] = false;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new FavoriteViewHolder(parent, this.favoriteListener, this);
        }
        if (viewType == 1) {
            return new DateViewHolder(parent);
        }
        return new SortedMonitoringHolder(parent, this.checkedListener);
    }

    // Position 0 is the sort switch row, headers are dates, the rest are favorites
    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Headers are the ItemFavoriteRealm rows built with the header flag in sortAndFilter.
        if (this.displayItems.get(position).getIsHeader()) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 reads displayItems too, which holds the placeholder row there.
        ItemFavoriteRealm item = this.displayItems.get(position);
        if (holder.getItemViewType() == 0) {
            SortedMonitoringHolder vh = (SortedMonitoringHolder) holder;
            boolean sorted = true;
            if (this.sortMode != 3) {
                sorted = false;
            }
            // The listener is removed before setChecked so that setting the state from sortMode
            // does not fire it as a user toggle, and is then put back.
            vh.switchCompat.setOnCheckedChangeListener(null);
            vh.switchCompat.setChecked(sorted);
            vh.switchCompat.setOnCheckedChangeListener(vh.checkedChangeListener);
        } else if (holder.getItemViewType() == 1) {
            ((DateViewHolder) holder).date.setText(item.getHeaderText());
        } else {
            // Registers this row with the swipe item manager under its adapter position.
            mItemManger.bindView(holder.itemView, position);
            String shopName = item.getShopName(new Gson());
            FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
            boolean areNotificationsEnabled = this.notificationsEnabled;
            // A row is highlighted when its id equals the selectedId set through setSelectedId.
            boolean selected = this.selectedId != null && this.selectedId.equals(item.getId());
            String sellerName = TextUtils.isEmpty(shopName) ? "" : shopName;
            viewHolder.item = item;
            ImageLoader.getInstance();
            ImageLoader.loadRounded(viewHolder.context, item.getImageUrl(), viewHolder.preview);
            viewHolder.name.setText(item.getName(viewHolder.context));
            SpannableStringBuilder uiShopName = item.getUiShopName(viewHolder.seller.getContext(), viewHolder.dpOffset, sellerName);
            // The seller line is shown (0, View.VISIBLE) only when a styled shop name was built,
            // and is otherwise removed (8, View.GONE).
            if (uiShopName != null && uiShopName.length() > 0) {
                viewHolder.seller.setText(uiShopName);
                viewHolder.seller.setVisibility(0);
            } else {
                viewHolder.seller.setVisibility(8);
            }
            // The percent badge shows only for items that have a store.
            if (item.getStore() != null) {
                viewHolder.percent.setVisibility(0);
                viewHolder.percent.setText(item.getProc());
                viewHolder.percent.setBackgroundResource(item.getPercentDrawableId());
            } else {
                viewHolder.percent.setVisibility(8);
            }
            if (viewHolder.context != null) {
                SpannableStringBuilder priceWithCurrency = item.getPriceWithCurrency(viewHolder.context);
                if (item.getMinPrice() != null) {
                    Context holderContext = viewHolder.context;
                    Double priceDynamics = item.getPriceDynamics();
                    String formattedPriceDynamics = item.getFormattedPriceDynamicsWithCurrency();
                    // Sizes are converted from dp: 16 for the price part and 14 for the dynamics
                    // text.
                    int smallTextSize = AppUtils.Companion.dpToPx(holderContext, 14);
                    int largeTextSize = AppUtils.Companion.dpToPx(holderContext, 16);
                    // Spans use flag 33 (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE). For a rise or a drop
                    // the builder starts with two spaces, the first covered by an arrow image, so
                    // length grows by 2 to span prefix and price: for a 5-character price the
                    // large size covers 0 to 7 and the smaller dynamics text runs from 7 to the
                    // end.
                    int length = priceWithCurrency.length();
                    if (length < 0) {
                        length = 0;
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // A rise shows a red up arrow, with the price in the primary colour and the
                    // dynamics text in the tertiary colour.
                    if (priceDynamics > 0.0) {
                        String dynamicsText = String.format(" %s", holderContext.getString(io.dordabex.android.R.string.fav_price_rised, formattedPriceDynamics));
                        builder.append("  ");
                        builder.setSpan(new CenteredImageSpan(holderContext, io.dordabex.android.R.drawable.ic_price_up_arrow_red), 0, 1, 33);
                        builder.append(priceWithCurrency);
                        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(holderContext, io.dordabex.android.R.color.colorTextPrimary));
                        length += 2;
                        builder.setSpan(span, 0, length, 33);
                        builder.setSpan(new AbsoluteSizeSpan(largeTextSize), 0, length, 33);
                        builder.append(dynamicsText);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holderContext, io.dordabex.android.R.color.colorTextTertiary)), length, builder.length(), 33);
                        builder.setSpan(new AbsoluteSizeSpan(smallTextSize), length, builder.length(), 33);
                    } else if (priceDynamics < 0.0) {
                        String dynamicsText = String.format(" %s", holderContext.getString(io.dordabex.android.R.string.fav_price_dropped, formattedPriceDynamics));
                        builder.append("  ");
                        builder.setSpan(new CenteredImageSpan(holderContext, io.dordabex.android.R.drawable.ic_price_down_arrow_green), 0, 1, 33);
                        builder.append(priceWithCurrency);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(largeTextSize);
                        length += 2;
                        builder.setSpan(span, 0, length, 33);
                        builder.append(dynamicsText);
                        builder.setSpan(new AbsoluteSizeSpan(smallTextSize), length, builder.length(), 33);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holderContext, io.dordabex.android.R.color.colorControlGreen)), 0, builder.length(), 33);
                    } else {
                        // With no change there is no prefix, so length stays the plain price
                        // length.
                        builder.append(priceWithCurrency);
                        builder.setSpan(new AbsoluteSizeSpan(largeTextSize), 0, length, 33);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holderContext, io.dordabex.android.R.color.colorTextPrimary)), 0, builder.length(), 33);
                    }
                    viewHolder.priceText = builder;
                } else {
                    // Items without a minimum price show the plain formatted price.
                    viewHolder.priceText = priceWithCurrency;
                }
                // Tagged with the plain price length when the shown text is longer than it, for
                // example 5 for a 5-character price under a prefix and dynamics text; otherwise
                // the tag is null.
                viewHolder.favoritePrice.setTag(viewHolder.priceText.length() != priceWithCurrency.length()
                        ? Integer.valueOf(priceWithCurrency.length()) : null);
                viewHolder.favoritePrice.setText(viewHolder.priceText);
            }
            // The notification icon is hidden only when both this item's push and notifications
            // overall are on; it shows whenever either one is off.
            if (item.isPushEnabled() && areNotificationsEnabled) {
                viewHolder.notificationIcon.setVisibility(8);
            } else {
                viewHolder.notificationIcon.setVisibility(0);
            }
            // A progress overlay is shown while the item's delete is in progress.
            if (item.isDeleteProcess()) {
                viewHolder.progressLayout.setVisibility(0);
            } else {
                viewHolder.progressLayout.setVisibility(8);
            }
            // Selected rows get a solid highlight, and all others get the striped background.
            if (selected) {
                viewHolder.swipeRevealLayout.setBackgroundResource(R.color.selected_item_color);
                return;
            }
            viewHolder.swipeRevealLayout.setBackgroundResource(R.drawable.background_with_stripe);
        }
    }

    /**
     * Rebinds every row, since each row's notification icon depends on this flag.
     */
    public final void setNotificationsEnabled(boolean notificationsEnabled2) {
        this.notificationsEnabled = notificationsEnabled2;
        notifyDataSetChanged();
    }

    @Override
    public final void removeItem(String id) {
        // Swipes are closed first so no row stays open across the removal.
        closeAllItems();
        // Only the first matching id is removed, from items and from displayItems, and only the
        // displayed removal is animated; an empty id or a list not yet built does nothing.
        if (!TextUtils.isEmpty(id) && this.displayItems != null && this.items != null) {
            int i = 0;
            while (true) {
                if (i >= this.items.size()) {
                    break;
                } else if (this.items.get(i) != null && !TextUtils.isEmpty(this.items.get(i).getId()) && id.equals(this.items.get(i).getId())) {
                    this.items.remove(i);
                    break;
                } else {
                    i++;
                }
            }
            for (int i2 = 0; i2 < this.displayItems.size(); i2++) {
                if (this.displayItems.get(i2) != null && !TextUtils.isEmpty(this.displayItems.get(i2).getId()) && id.equals(this.displayItems.get(i2).getId())) {
                    this.displayItems.remove(i2);
                    notifyItemRemoved(i2);
                    return;
                }
            }
        }
    }

    @Override
    public final void clearSelection() {
        // Before the first sort finishes displayItems is null and nothing happens; otherwise every
        // row's delete-in-progress flag is cleared and all rows are rebound.
        if (this.displayItems != null) {
            closeAllItems();
            for (int i = 0; i < this.displayItems.size(); i++) {
                this.displayItems.get(i).setDeleteProcess(false);
            }
            notifyDataSetChanged();
        }
    }

    // Returns the list size when the id is not present
    @Override
    public final int indexOfId(String id) {
        // Counts rows until the id matches: ids null, "a", "b" with id "b" give 2, and a null id
        // or an unbuilt list gives 0.
        int index = 0;
        if (id != null && this.displayItems != null) {
            for (ItemFavoriteRealm item : this.displayItems) {
                if (item.getId() != null && id.equals(item.getId())) {
                    break;
                }
                index++;
            }
            return index;
        }
        return 0;
    }

    @Override
    public final ItemFavoriteRealm findItemById(String id) {
        // Returns the first row in displayItems with that id, or null; rows with a null id never
        // match.
        for (ItemFavoriteRealm item : this.displayItems) {
            if (item.getId() != null && item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
