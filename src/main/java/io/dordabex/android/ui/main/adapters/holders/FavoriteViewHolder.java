/*
 * Represents one favorite row: it binds the row views, lets the row swipe to reveal a delete
 * action, and reports taps, swipes and deletes to a SearchResultListener using the bound item's
 * id. The item field must be set before any swipe, tap or delete, since every callback reads its
 * id. A text watcher on the price view can split the price onto two lines after the text is set,
 * using priceText and an index stored in the view's tag.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.main.adapters.BaseFavoritesAdapter;
import io.dordabex.android.ui.main.views.search.SearchResultListener;

public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    private BaseFavoritesAdapter adapter;
    public Context context;
    /**
     * 14 dp converted to pixels, computed once for each holder.
     */
    public int dpOffset;
    @BindView(R.id.favorite_price)
    public TextView favoritePrice;
    public ItemFavoriteRealm item;
    private SearchResultListener listener;
    @BindView(R.id.item_delete)
    ImageView mActionViewDelete;
    @BindView(R.id.favorite_name)
    public TextView name;
    @BindView(R.id.ic_fav_notification)
    public ImageView notificationIcon;
    @BindView(R.id.favorite_percent)
    public TextView percent;
    @BindView(R.id.favorite_image)
    public ImageView preview;
    @BindView(R.id.progress_layout)
    public FrameLayout progressLayout;
    @BindView(R.id.favorite_seller)
    public TextView seller;
    @BindView(R.id.swipe)
    public SwipeLayout swipeRevealLayout;
    /**
     * Reused builder holding the price text that insertLineBreak edits and shows again.
     */
    public SpannableStringBuilder priceText;

    public FavoriteViewHolder(ViewGroup parent, SearchResultListener searchListener, BaseFavoritesAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorites, parent, false));
        ButterKnife.bind(this, this.itemView);
        this.context = this.itemView.getContext();
        this.adapter = adapter;
        this.listener = searchListener;
        this.dpOffset = ConnectivityHelper.dpToPx(this.context, 14);
        this.priceText = new SpannableStringBuilder();
        this.favoritePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Posting defers the check until after the current text change, when the line
                // count can reflect the new text.
                FavoriteViewHolder.this.favoritePrice.post(() -> insertLineBreak());
            }

            // When the price does not fit on one line, the character after the tagged index becomes a line break
            private void insertLineBreak() {
                if (FavoriteViewHolder.this.favoritePrice != null && FavoriteViewHolder.this.favoritePrice.getTag() != null && FavoriteViewHolder.this.favoritePrice.getLineCount() != 1) {
                    // The tag is cleared before setText, so the nested text change finds no tag
                    // and stops instead of inserting another break. For tag 5, the character at
                    // index 7 of priceText becomes a newline; a line count of exactly 1 leaves the
                    // text unchanged.
                    int index = ((Integer) FavoriteViewHolder.this.favoritePrice.getTag()).intValue();
                    FavoriteViewHolder.this.favoritePrice.setTag(null);
                    FavoriteViewHolder.this.priceText.replace(index + 2, index + 3, "\n");
                    FavoriteViewHolder.this.favoritePrice.setText(FavoriteViewHolder.this.priceText);
                }
            }
        });
        // Swiping is enabled, and in pull-out mode the hidden delete action slides in alongside
        // the row.
        this.swipeRevealLayout.setRightSwipeEnabled(true);
        this.swipeRevealLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        this.swipeRevealLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public final void onOpen(SwipeLayout layout) {
                // Opening a row reports its id through onSearchQueryChanged; closing it reports
                // the id through onSearchSubmitted.
                searchListener.onSearchQueryChanged(FavoriteViewHolder.this.item.getId());
            }

            @Override
            public final void onClose(SwipeLayout layout) {
                searchListener.onSearchSubmitted(FavoriteViewHolder.this.item.getId());
            }
        });
        this.mActionViewDelete.setOnClickListener(view -> onDeleteClicked(view));
    }

    private void onDeleteClicked(View view) {
        // Acts only when the adapter and layout positions agree, so the row being deleted is the
        // one that was tapped.
        if (getAdapterPosition() == getLayoutPosition()) {
            int position = getAdapterPosition();
            this.adapter.closeAllItems();
            // The item is flagged as being deleted, and a progress overlay fades in over 250 ms; 0
            // is View.VISIBLE.
            this.item.setDeleteProcess(true);
            AlphaAnimation ap = new AlphaAnimation(0.0f, 1.0f);
            ap.setDuration(250L);
            this.progressLayout.clearAnimation();
            this.progressLayout.startAnimation(ap);
            this.progressLayout.setVisibility(0);
            SearchResultListener searchResultListener = this.listener;
            // -1 is RecyclerView.NO_POSITION; the listener gets onSearchSubmitted first and then
            // onSuggestionRemoved, both with the item id.
            if (searchResultListener != null && position != -1) {
                searchResultListener.onSearchSubmitted(this.item.getId());
                this.listener.onSuggestionRemoved(this.item.getId());
            }
        }
    }

    /**
     * A tap on an open row only closes all rows and reports onSearchSubmitted; a tap on a closed
     * row with a valid position reports onSuggestionSelected.
     */
    @OnClick
    void onFavoriteClick() {
        if (this.listener == null) {
            return;
        }
        if (this.swipeRevealLayout.getOpenStatus() == SwipeLayout.Status.Open) {
            this.adapter.closeAllItems();
            this.listener.onSearchSubmitted(this.item.getId());
        } else if (getAdapterPosition() >= 0) {
            this.listener.onSuggestionSelected(this.item.getId());
        }
    }
}
