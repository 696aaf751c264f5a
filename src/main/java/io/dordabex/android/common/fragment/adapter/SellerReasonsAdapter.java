/*
 * Shows seller feedback reasons. Each row is the reason's message beside a circle whose background
 * reflects the reason's mood. The whole list is replaced through setReasons, which also triggers a
 * full redraw.
 */
package io.dordabex.android.common.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dordabex.android.common.R;
import io.dordabex.android.common.network.model.response.ItemSellerReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to draw the seller reasons
 */
public final class SellerReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ItemSellerReason> reasons;

    public SellerReasonsAdapter() {
        this.setReasons(null);
    }


    /**
     * A null list becomes an empty one, so getItemCount and onBindViewHolder never see null. A
     * non-null list is kept by reference.
     */
    public final void setReasons(List<ItemSellerReason> newReasons) {
        if (newReasons != null)
            this.reasons = newReasons;
        else this.reasons = new ArrayList<>();
        notifyDataSetChanged();
    }


    @Override
    public final int getItemCount() {
        return reasons.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seller, parent, false);
        return new SellerReasonViewHolder(view);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        final SellerReasonViewHolder holder = (SellerReasonViewHolder) h;
        final ItemSellerReason reason = reasons.get(holder.getAdapterPosition());
        holder.feedbackText.setText(reason.getMessage());
        // A null mood throws NullPointerException, since switch on a String requires a non-null
        // value. A mood outside the three cases leaves the background unchanged, which on a
        // recycled holder is the previous reason's colour.
        switch (reason.getMood()) {
            case "neutral":
                holder.moodColor.setBackgroundResource(R.drawable.background_seller_circle_neutral);
                break;
            case "positive":
                holder.moodColor.setBackgroundResource(R.drawable.background_seller_circle_good);
                break;
            case "negative":
                holder.moodColor.setBackgroundResource(R.drawable.background_seller_circle_bad);
                break;
        }

    }


    /**
     * ViewHolder for a seller reason
     */
    static final class SellerReasonViewHolder extends RecyclerView.ViewHolder {
        View moodColor;
        TextView feedbackText;

        SellerReasonViewHolder(View view) {
            super(view);
            moodColor = view.findViewById(R.id.seller_mood_color);
            feedbackText = (TextView) view.findViewById(R.id.seller_feedback);
        }

    }

}
