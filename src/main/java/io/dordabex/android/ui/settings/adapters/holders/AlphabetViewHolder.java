/*
 * Holds the single text view of a header row in the region list, either a section letter or the
 * nearby title; the constructor binds alphabetText through ButterKnife.
 */
package io.dordabex.android.ui.settings.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;

/**
 * Alphabet view holder for the region item
 */
public class AlphabetViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.alphabet_text)
    public TextView alphabetText;

    public AlphabetViewHolder(View itemView) {

        super(itemView);
        // For butter knife initialisation
        ButterKnife.bind(this, itemView);
    }
}
