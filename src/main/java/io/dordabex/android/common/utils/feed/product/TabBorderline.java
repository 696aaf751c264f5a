/*
 * Paints a single primaryColor block that marks one of partCount equal-width slots across the
 * view. setPosition takes a fractional slot index, so callers can move the block smoothly between
 * slots. Both setters only store the value and invalidate, and onDraw computes the block from the
 * current width on every draw.
 */
package io.dordabex.android.common.utils.feed.product;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import io.dordabex.android.common.R;

public class TabBorderline extends View {

    private final Paint paint;

    private int partCount;
    private float position;

    public TabBorderline(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A plain View skips onDraw unless this is cleared.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
        invalidate();
    }

    public void setPosition(float position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The colour is re-read on every draw, so it follows the current context's resources.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // With no slots, or before layout gives the view a width, nothing is drawn; the first
        // check also keeps the divisions below from dividing by zero.
        if (partCount == 0) {
            return;
        }

        int width = getWidth();

        if (width == 0) {
            return;
        }

        // The left edge uses float arithmetic while the block width getWidth() / partCount is
        // integer division; e.g. width 300, 3 parts, position 1.5 gives a block from 150 to 250.
        float itemWidth = position * getWidth() / partCount;

        canvas.drawRect(
                itemWidth,
                0,
                itemWidth + getWidth() / partCount,
                getHeight(),
                paint
        );
    }
}
