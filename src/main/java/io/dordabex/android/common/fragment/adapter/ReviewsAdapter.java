/*
 * Renders a product's reviews as one header row followed by review rows. The backing list is used
 * as given. Its first element is the header's model, read only for the spinner's active index, and
 * every later element is a review, so positions and list indices match one to one. The header
 * holds a source spinner, shown for only one source value, and two sort buttons. The header and
 * the review rows report spinner choices, sort requests and item clicks to the same
 * ReviewListener.
 */
package io.dordabex.android.common.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.dordabex.android.common.R;
import io.dordabex.android.common.holder.ReviewsViewHolder;
import io.dordabex.android.common.network.model.response.ProductReviews;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.IconSpinner;
import io.dordabex.android.common.utils.feed.RoundedImageViewShadow;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Logger logger = Logger.create(ReviewsAdapter.class.getSimpleName());

    /**
     * Index 0 is bound as the header, so an empty list shows no rows at all, not even the header.
     */
    private List<ProductReviews> reviews;
    private Context context;
    private ReviewsViewHolder.ReviewListener listener;
    /**
     * Compared against a single source value to decide whether the header shows the source
     * spinner; a null source hides it.
     */
    private String source;


    public ReviewsAdapter(List<ProductReviews> reviews, Context context, ReviewsViewHolder.ReviewListener listener, String source) {
        this.reviews = reviews;
        this.context = context;
        this.listener = listener;
        this.source = source;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // header
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_header, parent, false);
            return new ReviewsHeaderViewHolder(view);
        }
        // review
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews, parent, false);
        return new ReviewViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        // Read for both row types, because the header's model carries the spinner's active index.
        final ProductReviews model = reviews.get(pos);

        if (h.getItemViewType() == 2) {
            final ReviewViewHolder holder = (ReviewViewHolder) h;
            // icon
            Glide
                    .with(context)
                    .load(model.imageUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(6, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(holder.image);
            holder.nameText.setText(model.description);
            holder.authorText.setText(model.author);
            // Likes and comments are narrowed to int before printing, unlike viewsCount below,
            // which is printed as stored.
            holder.likesText.setText(String.valueOf((int) model.likesCount));
            holder.commentsText.setText(String.valueOf((int) model.commentsCount));
            // TextUtils.equals accepts null, so a review with no type takes the else branch: it
            // gets the default logo and its views block is hidden.
            if (TextUtils.equals("youtube", model.type)) {
                holder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.youtube_logo));
                holder.viewsLayout.setVisibility(View.VISIBLE);
                holder.viewsText.setText(String.valueOf(model.viewsCount));
            }
            else {
                holder.typeIcon.setImageResource(R.drawable.itao_logo);
                holder.viewsLayout.setVisibility(View.GONE);
            }
        }
        // header
        else {
            final ReviewsHeaderViewHolder header = (ReviewsHeaderViewHolder) h;
            // The spinner appears only for this one source. Any other source, or null, hides it,
            // leaving the header with just the sort buttons.
            if (source != null && source.equals("aliexpress")) {
                header.sortSpinner.setVisibility(View.VISIBLE);
                String[] spinnerArray = new String[]{context.getResources().getString(R.string.rev_sources_all),
                        context.getResources().getString(R.string.rev_sources_youtube),
                        context.getResources().getString(R.string.rev_sources_itao)};
                // A new adapter with labels read from resources is built on every header bind.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                        context,
                        R.layout.item_reviews_spinner, spinnerArray) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        // In the open dropdown, the selected entry is drawn in the accent colour
                        // and the others in the normal review text colour. For example, with entry
                        // 1 selected, entries 0 and 2 are plain.
                        if (view != null) {
                            if (view instanceof TextView) {
                                ((TextView) view).setTextColor((position != header.sortSpinner.getSelectedItemPosition()) ? ContextCompat.getColor(view.getContext(), R.color.colorTextReview) : Color.parseColor("#4ebea9"));
                            }
                        }
                        return view;
                    }
                };
                spinnerArrayAdapter.setDropDownViewResource(R.layout.item_reviews_spinner_dropdown);
                header.sortSpinner.setAdapter(spinnerArrayAdapter);
                // Restores the spinner from the header model's activeTab, an index into the three
                // entries above.
                header.sortSpinner.setSelection(model.activeTab);
            }
            else header.sortSpinner.setVisibility(View.GONE);

        }
    }


    @Override
    public int getItemCount() {
        return reviews.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header (type 1); every other position is a review (type 2).
        if (position == 0) return 1;
        return 2;
    }

    /**
     * REVIEW VIEW HOLDER
     */
    final class ReviewViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout viewsLayout;
        ImageView image;
        RoundedImageViewShadow typeIcon;
        TextView nameText, authorText;
        TextView viewsText, likesText, commentsText;

        ReviewViewHolder(View view) {
            super(view);
            viewsLayout = (RelativeLayout) view.findViewById(R.id.reviews_item_views_layout);
            image = (ImageView) view.findViewById(R.id.reviews_item_image);
            typeIcon = (RoundedImageViewShadow) view.findViewById(R.id.review_type);
            nameText = (TextView) view.findViewById(R.id.reviews_item_name);
            authorText = (TextView) view.findViewById(R.id.reviews_item_author);
            viewsText = (TextView) view.findViewById(R.id.reviews_item_views);
            likesText = (TextView) view.findViewById(R.id.reviews_item_likes);
            commentsText = (TextView) view.findViewById(R.id.reviews_item_comments);
            // Clicks are taken on the item layout and reported with the review at the holder's
            // current position.
            view.findViewById(R.id.reviews_item_layout).setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View view) {
            // getAdapterPosition returns -1 while a layout is pending, and the size check covers a
            // list that has shrunk; in either case the click is dropped.
            if (listener != null && getAdapterPosition() < reviews.size() && getAdapterPosition() >= 0) {
                listener.onReviewClick(reviews.get(getAdapterPosition()));
            }
        }
    }

    /****
     * HEADER VIEW HOLDER
     */
    final class ReviewsHeaderViewHolder extends RecyclerView.ViewHolder {
        IconSpinner sortSpinner;
        TextView popularButton;
        TextView newButton;

        ReviewsHeaderViewHolder(View view) {
            super(view);
            sortSpinner = (IconSpinner) view.findViewById(R.id.reviews_spinner);
            sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Recolours the spinner's visible children: entry 0 uses the normal review
                    // colour and any other choice the accent colour, matching the dropdown
                    // colouring.
                    for (int i = 0; i < sortSpinner.getChildCount(); i++) {
                        TextView tv = null;
                        if (sortSpinner.getChildAt(i) instanceof TextView)
                            tv = (TextView) sortSpinner.getChildAt(i);
                        if (tv != null)
                            tv.setTextColor((position == 0) ? ContextCompat.getColor(sortSpinner.getContext(), R.color.colorTextReview) : Color.parseColor("#4ebea9"));
                    }
                    // Called directly, so the header needs a non-null listener.
                    listener.onTabSelected(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            popularButton = (TextView) view.findViewById(R.id.reviews_popular);
            popularButton.setOnClickListener(v -> onPopularClicked(v));
            newButton = (TextView) view.findViewById(R.id.reviews_new);
            newButton.setOnClickListener(v -> onNewClicked(v));
        }

        /**
         * The chosen sort button turns accent and the other turns normal. This state lives only in
         * the text colours and is not restored when the header is bound again.
         */
        private void onNewClicked(View view) {
            listener.onSortByTime();
            popularButton.setTextColor(context.getResources().getColor(R.color.colorTextReview));
            newButton.setTextColor(Color.parseColor("#4ebea9"));
        }

        /**
         * Same as onNewClicked, but asks for sorting by likes and swaps the colours the other way.
         */
        private void onPopularClicked(View view) {
            listener.onSortByLikes();
            popularButton.setTextColor(Color.parseColor("#4ebea9"));
            newButton.setTextColor(context.getResources().getColor(R.color.colorTextReview));
        }

    }

}
