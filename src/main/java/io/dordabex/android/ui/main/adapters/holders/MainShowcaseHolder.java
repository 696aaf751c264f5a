/*
 * Holds one showcase card row. The constructor inflates item_showcase under the parent without
 * attaching it and binds six views by id into public fields for the adapter to fill. It then wires
 * two caller-supplied listeners, one for the whole card and one for the favorite icon.
 */
package io.dordabex.android.ui.main.adapters.holders;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;

public class MainShowcaseHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.preview) public ImageView preview;
    @BindView(R.id.title) public TextView    title;
    @BindView(R.id.cost) public TextView     cost;
    @BindView(R.id.favorite) public ImageView       favorite;
    @BindView(R.id.is_new) public TextView   isNew;
    @BindView(R.id.card_view) public CardView cardView;

    public MainShowcaseHolder(final ViewGroup parent, final View.OnClickListener cardClickListener, final View.OnClickListener favoriteClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase, parent, false));
        // Binding must come before the listener calls, since cardView and favorite stay null until
        // ButterKnife.bind fills them.
        ButterKnife.bind(this, this.itemView);
        cardView.setOnClickListener(cardClickListener);
        favorite.setOnClickListener(favoriteClickListener);
    }
}
