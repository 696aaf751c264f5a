/*
 * Draws a rounded card that compares two price-history points: start price and date on the left,
 * the change in money and percent in the middle, and end price and date on the right.
 * setPriceHistories stores both points and invalidates the view, and onDraw reads them, so it must
 * be called before the first draw. The constructor builds the paints once, and onDraw recolours
 * them in one of three branches, depending on whether the price fell, rose or stayed equal.
 * formatDate turns each stored date string into a short day-month label, or into a localized today
 * string.
 */
package io.dordabex.android.common.utils.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;

import io.dordabex.android.common.R;
import io.dordabex.android.common.network.model.response.ItemFavoritePriceHistory;
import io.dordabex.android.common.utils.Logger2;
import io.dordabex.android.common.utils.format.NumberFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChartInfoView extends View {

    Logger2 logTag = Logger2.of(ChartInfoView.class.getSimpleName());
    private Context context;
    /**
     * Both are null until setPriceHistories runs; onDraw dereferences them without a check.
     */
    ItemFavoritePriceHistory startHistory;
    ItemFavoritePriceHistory endHistory;

    /**
     * These paints are created once and mutated on every draw, so each branch sets the colour and
     * alignment it needs before drawing rather than relying on the previous state.
     */
    private Paint fillPaint;
    private Paint dateTextPaint;
    private Paint priceTextPaint;

    public ChartInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF4EBE5B);
        // setColor also replaces the alpha, so the alpha of 26 out of 255 (about 10% opacity) has
        // to be applied after it; onDraw repeats this pair for the same reason.
        fillPaint.setAlpha(26);

        priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        priceTextPaint.setStyle(Paint.Style.FILL);
        priceTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_price_diff_price_text_size));
        priceTextPaint.setTypeface(ResourcesCompat.getFont(this.context, R.font.roboto_regular));

        dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dateTextPaint.setStyle(Paint.Style.FILL);
        dateTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_second_line_text_size));
        dateTextPaint.setColor(0x4D000000);
        dateTextPaint.setTypeface(ResourcesCompat.getFont(this.context, R.font.roboto_regular));

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(0xFF4EBEA9);
        borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_border_stroke_width));

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        float sideMargin = getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_side_margin);
        // Both minimum prices are turned into floats, and the comparisons below choose the branch;
        // if either value is NaN, none of the three conditions holds and nothing beyond
        // super.onDraw is drawn.
        float startPrice = Float.valueOf(startHistory.getMinPrice());
        float endPrice = Float.valueOf(endHistory.getMinPrice());

        int arrowHeight = getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_arrow_height);
        // Integer arithmetic keeps the arrow at 17/20 of its height, rounded down: a height of 20
        // gives 17, and a height of 12 gives 204 / 20 = 10.
        int arrowWidth = arrowHeight * 17/20;
        int arrowMargin = getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_arrow_margin);

        // firstY is the baseline of the price row and secondY the baseline of the date and percent
        // row, shared by all three columns.
        float firstY = getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_smaller_margin_first);
        float secondY = getResources().getDimensionPixelSize(R.dimen.favorite_view_graph_smaller_margin_second);

        // Covers the whole view, with corners rounded by 7 px in each branch.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // A price drop: green tint, a negative change in the middle, and a down arrow next to the
        // end price.
        if (startPrice > endPrice) {
            fillPaint.setColor(0xFF4EBE5B);
            fillPaint.setAlpha(26);
            canvas.drawRoundRect(rect, 7, 7,  fillPaint);

            priceTextPaint.setColor(0xFF969696);
            priceTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startHistory.getMinPriceWithCurrency(), sideMargin, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(formatDate(startHistory.getDate()), sideMargin, secondY, dateTextPaint);

            priceTextPaint.setColor(0xFF4EBE5B);
            priceTextPaint.setTextAlign(Paint.Align.CENTER);
            // Passes endPrice - startPrice, which is negative here; for a start of 50 and an end
            // of 40 that is -10, with the end point's currency sign.
            canvas.drawText(NumberFormatter.getStandardFormatter().format(endPrice-startPrice, endHistory.getCurrencySign()), getWidth() / 2, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.CENTER);
            // Computes the change as a percentage of the start price: -(50 - 40) / 50 * 100 = -20.
            canvas.drawText(NumberFormatter.getCompactFormatter().format(-(startPrice - endPrice) / startPrice * 100, null) + '%', getWidth() / 2, secondY, dateTextPaint);

            String text = endHistory.getMinPriceWithCurrency();
            priceTextPaint.setColor(0xBF000000);
            priceTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - sideMargin, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatDate(endHistory.getDate()), getWidth() - sideMargin, secondY, dateTextPaint);

            Drawable downImage = ContextCompat.getDrawable(context, R.drawable.ic_price_down_arrow_green);

            Rect bounds2 = new Rect();
            // Measures the end price with the paint already set to right alignment, so
            // bounds2.right approximates the text's width, and that width is used to place the
            // arrow left of it.
            priceTextPaint.getTextBounds(text, 0, text.length(), bounds2);
            if (downImage != null) {
                // Places the arrow to the left of the right-aligned price, with its bottom on the
                // baseline firstY and its top arrowHeight above it. For a width of 400, a side
                // margin of 16, a text width of 60, an arrow margin of 4 and an arrow width of 17,
                // the arrow spans x 303 to 320.
                downImage.setBounds((int) (getWidth() - sideMargin - bounds2.right - arrowWidth - arrowMargin), (int) firstY - arrowHeight, (int) (getWidth() - sideMargin - bounds2.right - arrowMargin), (int) firstY + arrowHeight - arrowHeight);
                downImage.draw(canvas);
            }
        }
        else if (startPrice < endPrice) {
            // The built text is not used
            new StringBuilder().append(startPrice).append(" ").append(endPrice);

            // A price rise: red tint and an up arrow, placed with the same layout and bounds
            // formula as the drop branch.
            fillPaint.setColor(0xFFFF3333);
            fillPaint.setAlpha(26);
            canvas.drawRoundRect(rect, 7, 7,  fillPaint);

            priceTextPaint.setColor(0xFF969696);
            priceTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startHistory.getMinPriceWithCurrency(), sideMargin, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(formatDate(startHistory.getDate()), sideMargin, secondY, dateTextPaint);

            priceTextPaint.setColor(0xFFFF3333);
            priceTextPaint.setTextAlign(Paint.Align.CENTER);
            // The difference is positive here, so a "+" is prepended to the formatted amount.
            canvas.drawText("+"+NumberFormatter.getStandardFormatter().format(endPrice-startPrice, endHistory.getCurrencySign()), getWidth() / 2, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.CENTER);
            // The same formula as the drop branch, now positive: a start of 40 and an end of 50
            // gives -(40 - 50) / 40 * 100 = 25, shown after a "+".
            canvas.drawText("+"+NumberFormatter.getCompactFormatter().format(-(startPrice - endPrice) / startPrice * 100, null) + '%', getWidth() / 2, secondY, dateTextPaint);

            String text = endHistory.getMinPriceWithCurrency();

            priceTextPaint.setColor(0xBF000000);
            priceTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - sideMargin, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatDate(endHistory.getDate()), getWidth() - sideMargin, secondY, dateTextPaint);
            Drawable upImage = ContextCompat.getDrawable(context, R.drawable.ic_price_up_arrow_red);

            Rect bounds2 = new Rect();
            priceTextPaint.getTextBounds(text, 0, text.length(), bounds2);
            if (upImage != null) {
                upImage.setBounds((int) (getWidth() - sideMargin - bounds2.right - arrowWidth - arrowMargin), (int) firstY - arrowHeight, (int) (getWidth() - sideMargin - bounds2.right - arrowMargin), (int) firstY + arrowHeight - arrowHeight);
                upImage.draw(canvas);
            }
        }
        else if (startPrice == endPrice){
            // Equal prices: teal tint and no arrow. The middle amount and the percentage both come
            // out as zero.
            fillPaint.setColor(0xFF4EBEA9);
            fillPaint.setAlpha(26);
            canvas.drawRoundRect(rect, 7, 7,  fillPaint);

            priceTextPaint.setColor(0xFF969696);
            priceTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startHistory.getMinPriceWithCurrency(), sideMargin, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(formatDate(startHistory.getDate()), sideMargin, secondY, dateTextPaint);

            priceTextPaint.setColor(0xFF4EBEA9);
            priceTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NumberFormatter.getStandardFormatter().format(endPrice-startPrice, endHistory.getCurrencySign()), getWidth() / 2, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NumberFormatter.getCompactFormatter().format((startPrice - endPrice) / startPrice * 100, null) + '%', getWidth() / 2, secondY, dateTextPaint);

            String text = endHistory.getMinPriceWithCurrency();
            priceTextPaint.setColor(0xBF000000);
            priceTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - sideMargin, firstY, priceTextPaint);
            dateTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatDate(endHistory.getDate()), getWidth() - sideMargin, secondY, dateTextPaint);
        }
    }

    /**
     * Stores both points and calls invalidate so that onDraw runs again with the new pair.
     */
    public final void setPriceHistories(ItemFavoritePriceHistory startHistory, ItemFavoritePriceHistory endHistory) {
        this.startHistory = startHistory;
        this.endHistory = endHistory;
        invalidate();
    }

    private String formatDate(String date) {
        // Expects input in yyyy-MM-dd form and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reuses sdf with a day-and-month pattern, so the input and today are compared only as day
        // plus abbreviated month name.
        sdf = new SimpleDateFormat("dd MMM");
        Date today = new Date();
        // Because the year is dropped, an input whose day and month match today's returns the
        // today string even when it is from another year.
        if (sdf.format(date1).equals(sdf.format(today))){
            return getResources().getString(R.string.fav_history_today);
        }
        else {
            return sdf.format(date1);
        }
    }
}
