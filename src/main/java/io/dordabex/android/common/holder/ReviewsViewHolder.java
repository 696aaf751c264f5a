/*
 * Shows a product's reviews in a nested list whose first item is a header carrying the active tab,
 * followed by the reviews for that tab. sourceReviews keeps the full time-sorted set, and reviews
 * is the filtered list given to the adapter for display. Tab changes rebuild reviews from
 * sourceReviews, while the sort callbacks reorder reviews in place. Each callback strips the
 * header, works on the plain reviews, puts a new header back at index 0 and notifies the adapter.
 * An empty result shows the scroll view placeholder.
 */
package io.dordabex.android.common.holder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import io.dordabex.android.common.R;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.fragment.adapter.ReviewsAdapter;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ReviewsViewHolder extends BaseViewHolder {

    public ReviewsAdapter adapter;
    private List<ProductReviews> reviews = new ArrayList<>();
    /**
     * A full, time-sorted copy of the last list given to setReviews; it is never filtered, so
     * every tab is rebuilt from it.
     */
    private List<ProductReviews> sourceReviews = new ArrayList<>();
    private RecyclerView reviewsList;
    private NestedScrollView scrollView;
    /**
     * 0 shows every review; tabs 1 and higher each drop one review type, see filterByTab.
     */
    private int activeTab = 0;
    private TimeComparator timeComparator = new TimeComparator();

    public ReviewsViewHolder(ViewGroup parent, String screenId, List<ProductReviews> items) {
        super(R.layout.holder_reviews, parent);

        reviewsList = itemView.findViewById(R.id.reviews_list);
        scrollView = itemView.findViewById(R.id.nested_scroll);
        reviewsList.setLayoutManager(new LinearLayoutManager(context));

        final ReviewListener listener = new ReviewListener() {

            @Override
            public void onSortByTime() {
                // Index 0 is the tab header, removed so it is not sorted among the reviews.
                reviews.remove(0);
                Collections.sort(reviews, timeComparator);
                addTabHeader();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabSelected(int tab) {
                // Re-selecting the current tab keeps the list and its sort order as they are.
                if (tab == activeTab) {
                    return;
                }
                activeTab = tab;
                reviews.remove(0);
                // Rebuilds from sourceReviews, so any likes ordering is lost and the list returns
                // to time order.
                filterByTab(activeTab);
                addTabHeader();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSortByLikes() {
                reviews.remove(0);
                Collections.sort(reviews, new LikesComparator());
                addTabHeader();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReviewClick(ProductReviews item) {
                // Both branches log the same event; only YouTube items try the app first, by video
                // id, and fall back to the web url if the app is missing or cannot handle the
                // intent.
                if (TextUtils.equals(item.type, "youtube")) {
                    AnalyticsUtils.Companion.logEvent(itemView.getContext(), "open_review", item.type);
                    if (CommonUtils.Companion.isPackageInstalled("com.google.android.youtube", context.getPackageManager())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("vnd.youtube://" + item.id));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            CommonUtils.Companion.openUrl(context, item.url);
                        }
                    } else {
                        CommonUtils.Companion.openUrl(context, item.url);
                    }
                } else {
                    AnalyticsUtils.Companion.logEvent(itemView.getContext(), "open_review", item.type);
                    CommonUtils.Companion.openUrl(context, item.url);
                }
            }

        };

        // Runs while sourceReviews is still empty, so it only clears the list and shows the
        // placeholder before setReviews fills it.
        filterByTab(0);
        setReviews(items);
        // The adapter gets the displayed list itself, which is why later edits to reviews are
        // followed by notifyDataSetChanged.
        adapter = new ReviewsAdapter(this.reviews, context, listener, screenId);
        reviewsList.setAdapter(adapter);
    }

    public void setReviews(List<ProductReviews> reviews) {
        // Sorts the caller's list in place before copying it.
        Collections.sort(reviews, timeComparator);
        this.reviews.clear();
        this.sourceReviews.clear();
        if (reviews.size() > 0) {
            // The scroll view is hidden here, but filterByTab shows it again when the active tab
            // filters every review out.
            setScrollVisible(false);
            reviewsList.setVisibility(View.VISIBLE);
            sourceReviews.addAll(reviews);
            filterByTab(activeTab);
            // Added only when there are reviews; an empty input leaves the list with no header.
            addTabHeader();
        } else {
            reviewsList.setVisibility(View.GONE);
            setScrollVisible(true);
        }
    }

    private void setScrollVisible(boolean visible) {
        if (visible) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
        }
    }

    // the first list item only carries the active tab for the header row
    private void addTabHeader() {
        ProductReviews tab = new ProductReviews();
        tab.activeTab = activeTab;
        reviews.add(0, tab);
    }

    private void filterByTab(int tab) {
        if (tab == 0) {
            reviews.clear();
            reviews.addAll(sourceReviews);
        } else if (tab > 0) {
            reviews.clear();
            reviews.addAll(sourceReviews);
            // tab 1 drops "itao" reviews, any other tab drops "youtube" ones
            for (Iterator<ProductReviews> iterator = reviews.iterator(); iterator.hasNext(); ) {
                ProductReviews value = iterator.next();
                if (TextUtils.equals(value.type, tab == 1 ? "itao" : "youtube")) {
                    iterator.remove();
                }
            }
        }
        // Checked before the header is added, so the header does not count.
        setScrollVisible(reviews.size() == 0);
    }

    public final class TimeComparator implements Comparator {

        public int compare(Object first, Object second) {
            ProductReviews firstReview = (ProductReviews) first;
            ProductReviews secondReview = (ProductReviews) second;
            // Reviews without a time are ordered first, and two reviews without a time are equal.
            if (firstReview.timeCreated == null) {
                return secondReview.timeCreated == null ? 0 : -1;
            } else if (secondReview.timeCreated == null) {
                return 1;
            }
            // The arguments are swapped, so larger strings, compared case-insensitively, come
            // first.
            return secondReview.timeCreated.compareToIgnoreCase(firstReview.timeCreated);
        }
    }

    public final class LikesComparator implements Comparator {

        public int compare(Object first, Object second) {
            ProductReviews firstReview = (ProductReviews) first;
            ProductReviews secondReview = (ProductReviews) second;
            // Descending by likes: with 5 and 3 likes, the 5-like review sorts first.
            return secondReview.likesCount < firstReview.likesCount ? -1
                    : (secondReview.likesCount == firstReview.likesCount ? 0 : 1);
        }
    }

    public interface ReviewListener {
        void onSortByLikes();

        void onTabSelected(int tab);

        void onReviewClick(ProductReviews item);

        void onSortByTime();
    }

}
