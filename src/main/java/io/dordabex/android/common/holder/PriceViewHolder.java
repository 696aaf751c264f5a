/*
 * Binds one product's price section: a line chart of up to ten price-history points, an info panel
 * comparing a chosen point with the latest one, a favourites progress bar with three labels, a
 * track button, and share and info actions. The owner sets product and tracked, then calls
 * updateChart and updateTrackButton. The holder never changes tracked itself; it reports clicks
 * through TrackListener. The progress labels reposition whenever the current label's text changes,
 * reading favourite counts from product, so product must be set before that text is. Chart taps
 * and track clicks both go back to the owner through the same listener.
 */
package io.dordabex.android.common.holder;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.dordabex.android.common.R;
import io.dordabex.android.common.network.model.response.ItemFavoritePriceHistory;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.chart.ChartInfoView;
import io.dordabex.android.common.utils.chart.PriceLineChart;
import io.dordabex.android.common.utils.format.NumberFormatter;

import java.util.ArrayList;

public class PriceViewHolder extends BaseViewHolder {
    private Logger logger = Logger.Companion.create(PriceViewHolder.class.getSimpleName());

    private TextView startLabel;
    public TextView currentLabel;
    public TextView endLabel;

    public ProgressBar progressBar;
    private TextView trackButton;
    private PriceLineChart chart;
    private ChartInfoView chartInfo;
    /**
     * Reused on every updateChart call and handed to the chart as its prices, so the chart and
     * this holder hold the same list.
     */
    private ArrayList<Float> priceValues = new ArrayList<>();
    /**
     * Holds the same points as the chart, in the same order, so a chart index maps straight to an
     * entry here.
     */
    private ArrayList<ItemFavoritePriceHistory> historyList = new ArrayList<>();
    private LinearLayout priceInfoLayout;
    private LinearLayout emptyLayout;

    public ItemProductCommon product;
    /**
     * Only read here: it is passed to the listener on click and picks the button style.
     */
    public boolean tracked;

    private TrackListener listener;

    public PriceViewHolder(ViewGroup parent, TrackListener listener) {
        super(R.layout.holder_price, parent);
        this.listener = listener;

        startLabel = itemView.findViewById(R.id.price_progress_start);
        currentLabel = itemView.findViewById(R.id.price_progress_current);
        endLabel = itemView.findViewById(R.id.price_progress_end);

        progressBar = (ProgressBar) itemView.findViewById(R.id.price_custom_progress);
        trackButton = (TextView) itemView.findViewById(R.id.price_track);
        trackButton.setOnClickListener(view -> onTrackClick(listener, view));

        chart = (PriceLineChart) itemView.findViewById(R.id.price_line_chart);
        chartInfo = (ChartInfoView) itemView.findViewById(R.id.chart_info);
        priceInfoLayout = itemView.findViewById(R.id.layout_price_info);
        emptyLayout = itemView.findViewById(R.id.empty_layout);

        itemView.findViewById(R.id.bonus_info).setOnClickListener(view -> showFavoriteDialog(view));
        itemView.findViewById(R.id.share_good).setOnClickListener(view -> shareProduct(view));

        // Every text change on the current label triggers a repositioning of the progress labels.
        currentLabel.addTextChangedListener(priceWatcher);

    }

    private void onTrackClick(TrackListener listener, View view) {
        // Passes the state from before the click; the button's look changes only once tracked is
        // set and updateTrackButton is called.
        listener.onTrackingChanged(tracked);
    }

    private void showFavoriteDialog(View view) {
        String title = context.getString(R.string.fav_discount_hunt);
        String message = context.getString(R.string.fav_share_price);
        if (context != null) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(context.getString(android.R.string.ok), (di, which) -> dismissDialog(di, which))
                    .create();
            dialog.show();
            // The typeface is applied after show, once the dialog's views exist.
            AppUtils.Companion.applyDialogTypeface(dialog, context);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void shareProduct(View view) {
        // The analytics event is logged only when running as an instant app; sharing goes ahead
        // either way.
        if (com.google.android.instantapps.InstantApps.isInstantApp(context)) {
            AnalyticsUtils.Companion.logEvent(itemView.getContext(), "instant_app_share_button", null);
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.sharing_text));
        sendIntent.setType("text/plain");
        // Shares a fixed string resource, not product data, through a system chooser.
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.sharing_header)));
    }

    public void updateChart() {
        // No product or an empty history switches to the empty layout and leaves the chart as it
        // was.
        if (product == null || product.getPriceHistory() == null || product.getPriceHistory().size() <= 0) {
            showPriceInfo(false);
            return;
        }
        showPriceInfo(true);

        ArrayList<Float> values = priceValues;
        values.clear();
        historyList.clear();
        // Seeding min and max with the product's own minimum keeps that price inside the chart's
        // range even if no history point reaches it.
        float minPrice = Float.valueOf(product.getMinPrice());
        // default selection: the second-to-last of the shown points
        int positionIndex = Math.max(0, Math.min(product.getPriceHistory().size(), 10) - 2);
        float maxPrice = minPrice;
        // Only the first ten history entries are charted; later ones are ignored.
        int endPosition = product.getPriceHistory().size() <= 10 ? product.getPriceHistory().size() : 10;
        for (int i = 0; i < endPosition; i++) {
            ItemFavoritePriceHistory history = product.getPriceHistory().get(i);
            historyList.add(history);
            // A point whose date is in the dynamics-change set overrides the default selection,
            // and the last such match wins; the latest shown point is skipped, so this rule never
            // selects it.
            if (i != (endPosition - 1) && product.getTimeDynamicsChanged().contains(product.getPriceHistory().get(i).getDate())) {
                positionIndex = i;
            }
            float price = Float.valueOf(history.getMinPrice());
            values.add(price);
            if (price < minPrice) {
                minPrice = price;
            }
            if (price > maxPrice) {
                maxPrice = price;
            }
        }
        // The info panel compares the selected point with the latest shown one.
        chartInfo.setPriceHistories(historyList.get(positionIndex), historyList.get(historyList.size() - 1));

        String currencySign = product.getCurrencySign();
        chart.minLabel = "MIN " + NumberFormatter.Companion.getStandardFormatter().format(minPrice, currencySign);
        chart.maxLabel = "MAX " + NumberFormatter.Companion.getStandardFormatter().format(maxPrice, currencySign);
        chart.prices = values;
        chart.minPrice = minPrice;
        chart.maxPrice = maxPrice;
        chart.chosenPosition = positionIndex;
        chart.invalidate();
        // Chart taps report an index into the shown points, which onDateChanged looks up in
        // historyList.
        chart.setOnChosenDateChangeListener(index -> onDateChanged(index));
    }

    private void onDateChanged(int index) {
        // The owner is notified before the info panel is refreshed with the tapped point against
        // the latest one.
        listener.onDataChanged();
        chartInfo.setPriceHistories(historyList.get(index), historyList.get(historyList.size() - 1));
    }

    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (product == null) {
                return;
            }
            // Posted rather than run at once, so the label's new text can be laid out before its
            // width is measured.
            currentLabel.post(() -> refreshProgress());
        }

        private void refreshProgress() {
            if (currentLabel == null) {
                return;
            }
            long current = product.getFavoritesCount();
            long target = product.getFavoritesTarget();
            // Long arithmetic truncates: 7 of 30 gives 700 / 30 = 23, not 23.33. Reaching or
            // passing the target caps the value at 100, so a zero target with a non-negative count
            // never reaches the division.
            double percentage = current >= target ? 100 : (current * 100) / target;
            progressBar.post(() -> positionCurrent(percentage));
        }

        private void positionCurrent(double percentage) {
            float translationRight;
            float translationLeft;
            // Progress point in pixels: for example, a 400 px bar at 23 percent gives 92.
            translationRight = (float) (progressBar.getWidth() * percentage / 100);
            // The current label ends at the progress point, so a 60 px label starts at 92 - 60 =
            // 32; near the start it is clamped to 0 rather than sliding off the left.
            translationLeft = Math.max(0, translationRight - currentLabel.getWidth());

            logger
                    .info(
                            "translationLeft = " + translationLeft + ", mProgressBar.getWidth() = " + progressBar.getWidth() + ", progressCurrent.getWidth() = " + currentLabel
                                    .getWidth());
            float finalTranslationLeft = translationLeft;
            startLabel.post(() -> updateStartLabel(percentage, finalTranslationLeft));
            float finalTranslationRight = translationRight;
            endLabel.post(() -> updateEndLabel(finalTranslationRight));
            currentLabel.setTranslationX(translationLeft);
        }

        private void updateStartLabel(double percentage, float finalTranslationLeft) {
            if (startLabel == null) {
                return;
            }
            if (percentage != 0) {
                // The start label hides when the current label would overlap it, meaning its left
                // offset is smaller than the start label's width, and also at zero percent.
                startLabel.setVisibility(finalTranslationLeft < startLabel.getWidth() ? View.GONE : View.VISIBLE);
            } else {
                startLabel.setVisibility(View.GONE);
            }
        }

        private void updateEndLabel(float finalTranslationRight) {
            if (endLabel == null) {
                return;
            }
            // The end label hides once the progress point passes its left edge.
            endLabel.setVisibility(finalTranslationRight > endLabel.getLeft() ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Callbacks to the owner: onDataChanged fires on each chart point selection and
     * onTrackingChanged on each track button click.
     */
    public interface TrackListener {
        void onDataChanged();

        void onTrackingChanged(boolean tracked);
    }

    /**
     * Tracked uses a filled style with white text; untracked uses an outline style with a colour
     * state list.
     */
    public void updateTrackButton() {
        if (trackButton != null) {
            if (tracked) {
                trackButton.setBackgroundResource(R.drawable.button_green_default);
                trackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_white, 0, 0, 0);
                trackButton.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                trackButton.setText(context.getString(R.string.product_button_tracking));

            } else {
                trackButton.setBackgroundResource(R.drawable.button_green_outline);
                trackButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_outline, 0, 0, 0);
                trackButton.setTextColor(ContextCompat.getColorStateList(context, R.color.product_analysis_buttons_color));
                trackButton.setText(context.getString(R.string.product_button_track_price));
            }
        }
    }

    /**
     * Shows exactly one of the chart section and the empty placeholder.
     */
    public void showPriceInfo(boolean toPriceInfo) {
        if (toPriceInfo) {
            priceInfoLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            priceInfoLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
