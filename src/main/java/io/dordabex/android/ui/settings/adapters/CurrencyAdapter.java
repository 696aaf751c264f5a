/*
 * Shows a list of CustomLanguage entries as currency rows, each with its name and a check mark
 * that is visible only when the entry's state flag is true. onCreateViewHolder inflates a row and
 * attaches the single listener passed to the constructor to the row's layout. onBindViewHolder
 * fills the row and stores its position as that layout's tag, so the view handed to the listener
 * on a click carries the row index. CurrencyHolder is filled through ButterKnife, which finds the
 * matching CurrencyAdapter$CurrencyHolder_ViewBinding for the inner class.
 */
package io.dordabex.android.ui.settings.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.R;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.CustomLanguage;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Logger logger = Logger.create(CurrencyAdapter.class.getSimpleName());

    private View.OnClickListener clickListener;

    /**
     * Held by reference as passed in; getItemCount and every bind read it directly, so a null list
     * fails on the first count.
     */
    private List<CustomLanguage> currencies;

    public CurrencyAdapter(List<CustomLanguage> data, View.OnClickListener listener) {

        this.currencies = data;
        this.clickListener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        CurrencyHolder currencyHolder = new CurrencyHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_item_currency, parent, false));

        currencyHolder.currencyLayout.setOnClickListener(this.clickListener);
        return currencyHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyHolder currencyHolder = (CurrencyHolder) holder;
        currencyHolder.currencyText.setText(currencies.get(position)
                .getName());

        currencyHolder.checkCurrency.setVisibility(currencies.get(position)
                .isState() ? View.VISIBLE : View.GONE);

        // Overwritten on every bind, so the tag always holds the position this row was last bound
        // to.
        currencyHolder.currencyLayout.setTag(position);
    }

    @Override
    public final int getItemCount() {
        return this.currencies.size();
    }

    class CurrencyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.currency_text)
        TextView currencyText;

        @BindView(R.id.check_currency)
        ImageView checkCurrency;

        @BindView(R.id.currency_item_layout)
        RelativeLayout currencyLayout;

        public CurrencyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
