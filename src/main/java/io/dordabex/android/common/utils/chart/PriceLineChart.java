package io.dordabex.android.common.utils.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line of the charted prices, oldest first from left to right, scaled between minPrice (bottom)
 * and maxPrice (top), with the MIN and MAX labels on their guide lines. The point at
 * chosenPosition is marked; touching or dragging over the chart moves the mark to the nearest
 * point and reports its index.
 */
public class PriceLineChart extends View {

    public interface OnChosenDateChangeListener {
        void onChosenDateChanged(int index);
    }

    public String minLabel;
    public String maxLabel;
    /**
     * Changing these fields does not redraw the view; they are read on the next draw, so call
     * invalidate() after setting them.
     */
    public List<Float> prices = new ArrayList<>();
    public float minPrice;
    public float maxPrice;
    public int chosenPosition;

    private OnChosenDateChangeListener listener;

    private Paint linePaint;
    private Paint guidePaint;
    private Paint labelPaint;
    private Paint pointPaint;
    private Paint chosenPaint;
    private Path path = new Path();

    private float sideMargin;
    private float pointRadius;

    public PriceLineChart(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        sideMargin = dp(12);
        pointRadius = dp(3);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(0xFF4EBEA9);

        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(dp(1));
        guidePaint.setColor(0x1F000000);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        labelPaint.setColor(0x8A000000);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(0xFF4EBEA9);

        chosenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        chosenPaint.setStyle(Paint.Style.STROKE);
        chosenPaint.setStrokeWidth(dp(2));
        chosenPaint.setColor(0xFF4EBEA9);
    }

    /**
     * Called only for touches. Setting chosenPosition directly does not call the listener.
     */
    public void setOnChosenDateChangeListener(OnChosenDateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        float textHeight = labelPaint.getFontSpacing();
        // The MAX label sits above the top guide line and the MIN label below the bottom one.
        float top = textHeight + pointRadius * 2;
        // Keeps room for one label line and twice the point radius above and below the plot. For
        // example, a 15 px line and a 3 px radius give top = 21 and bottom = height - 21.
        float bottom = getHeight() - textHeight - pointRadius * 2;

        canvas.drawLine(0, top, getWidth(), top, guidePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, guidePaint);
        if (maxLabel != null) {
            // The baseline sits one radius plus the descent above the top guide line, so letters
            // that go below the line still clear it.
            canvas.drawText(maxLabel, 0, top - pointRadius - labelPaint.descent(), labelPaint);
        }
        if (minLabel != null) {
            // ascent() is negative, so subtracting it puts the top of the text one radius below
            // the bottom guide line.
            canvas.drawText(minLabel, 0, bottom + pointRadius - labelPaint.ascent(), labelPaint);
        }

        // With no prices, only the guide lines and labels are drawn.
        if (prices == null || prices.isEmpty()) {
            return;
        }

        path.reset();
        for (int i = 0; i < prices.size(); i++) {
            float x = pointX(i);
            float y = pointY(prices.get(i), top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);

        for (int i = 0; i < prices.size(); i++) {
            canvas.drawCircle(pointX(i), pointY(prices.get(i), top, bottom), pointRadius, pointPaint);
        }

        // A position outside the list, such as -1, draws no mark.
        if (chosenPosition >= 0 && chosenPosition < prices.size()) {
            float x = pointX(chosenPosition);
            float y = pointY(prices.get(chosenPosition), top, bottom);
            canvas.drawLine(x, top, x, bottom, guidePaint);
            canvas.drawCircle(x, y, pointRadius * 2, chosenPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the chart is empty or disabled, touches get the default View handling.
        if (prices == null || prices.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The chart keeps a horizontal drag, so the pager around it does not turn the page.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: a touch marks the point under it, as a drag does
            case MotionEvent.ACTION_MOVE:
                int index = nearestIndex(event.getX());
                // The listener is told only when the marked point changes, so dragging within one
                // point's zone reports it once.
                if (index != chosenPosition) {
                    chosenPosition = index;
                    invalidate();
                    if (listener != null) {
                        listener.onChosenDateChanged(index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A single point stands in the middle; otherwise the points are spread evenly between the side
     * margins.
     */
    private float pointX(int index) {
        if (prices.size() == 1) {
            return getWidth() / 2f;
        }
        // For example, a width of 324 px, a 12 px margin and 4 prices give a step of 100, so x is
        // 12, 112, 212 and 312.
        float step = (getWidth() - sideMargin * 2) / (prices.size() - 1);
        return sideMargin + step * index;
    }

    /**
     * When every price is the same the line runs through the middle.
     */
    private float pointY(float price, float top, float bottom) {
        if (maxPrice <= minPrice) {
            return (top + bottom) / 2f;
        }
        // For example, with min 10 and max 20, a price of 15 lies halfway between bottom and top.
        // A price outside that range is drawn past the guide lines.
        return bottom - (price - minPrice) / (maxPrice - minPrice) * (bottom - top);
    }

    private int nearestIndex(float x) {
        if (prices.size() == 1) {
            return 0;
        }
        float step = (getWidth() - sideMargin * 2) / (prices.size() - 1);
        // Rounding picks the nearest point: x = 70 with margin 12 and step 100 gives round(0.58) =
        // 1. The clamp sends touches in the margins to the end points.
        int index = Math.round((x - sideMargin) / step);
        return Math.max(0, Math.min(prices.size() - 1, index));
    }

    private float dp(float value) {
        // Converts density-independent pixels to screen pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
