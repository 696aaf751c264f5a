/*
 * Fills a seller card from an ItemSeller: a score and trust level line, a conclusion, a mood icon
 * and colour, and a nested list of reasons fed to its own adapter. bindSeller either shows the
 * full card or, when score, mood or check data is missing, swaps to a no-info layout.
 */
package io.dordabex.android.common.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dordabex.android.common.R;
import io.dordabex.android.common.network.model.response.ItemSeller;
import io.dordabex.android.common.fragment.adapter.SellerReasonsAdapter;

public final class SellerViewHolder extends BaseViewHolder {

    private RelativeLayout sellerLayout;
    private ImageView moodImage;
    private TextView ratingText;
    private TextView descriptionText;
    private SellerReasonsAdapter reasonsAdapter;
    private RelativeLayout noInfoLayout;

    public SellerViewHolder(ViewGroup parent) {
        super(R.layout.holder_seller, parent);
        reasonsAdapter = new SellerReasonsAdapter();
        sellerLayout = itemView.findViewById(R.id.seller_layout);
        noInfoLayout = itemView.findViewById(R.id.no_info_layout);
        moodImage = itemView.findViewById(R.id.seller_mood);
        ratingText = itemView.findViewById(R.id.seller_rating);
        descriptionText = itemView.findViewById(R.id.seller_body_description);
        RecyclerView sellerReasons = itemView.findViewById(R.id.seller_list);
        sellerReasons.setLayoutManager(new LinearLayoutManager(context));
        sellerReasons.setAdapter(reasonsAdapter);
        // Nested scrolling is off, so the reasons list scrolls with the enclosing view rather than
        // on its own.
        sellerReasons.setNestedScrollingEnabled(false);
    }

    public void bindSeller(ItemSeller seller) {
        if (seller == null) {
            // A null seller leaves whatever the views showed before.
            return;
        }
        if (seller.getScore() == null || seller.getScoreMood() == null || seller.getItemSellerCheck() == null) {
            sellerLayout.setVisibility(View.GONE);
            noInfoLayout.setVisibility(View.VISIBLE);
            return;
        }
        // A score of 87 with trust level "high" reads "87% high".
        ratingText.setText(String.format("%1$s %2$s", seller.getScore() + "%", seller.getItemSellerCheck().getTrustLevel()));
        descriptionText.setText(seller.getItemSellerCheck().getConclusion());
        // The earlier check guarantees mood is non-null here; any value other than positive or
        // neutral, including unknown ones, gets the red bad mood.
        switch (seller.getScoreMood()) {
            case "positive":
                ratingText.setTextColor(ContextCompat.getColor(context, R.color.colorControlGreen));
                moodImage.setImageResource(R.drawable.ic_mood_good);
                break;
            case "neutral":
                ratingText.setTextColor(ContextCompat.getColor(context, R.color.colorControlOrange));
                moodImage.setImageResource(R.drawable.ic_mood_neutral);
                break;
            default:
                ratingText.setTextColor(ContextCompat.getColor(context, R.color.colorControlRed));
                moodImage.setImageResource(R.drawable.ic_mood_bad);
                break;
        }
        reasonsAdapter.setReasons(seller.getItemSellerCheck().getReasons());
        // The layouts are flipped after binding, so a card that earlier showed no info becomes
        // visible again.
        noInfoLayout.setVisibility(View.GONE);
        sellerLayout.setVisibility(View.VISIBLE);
    }
}
