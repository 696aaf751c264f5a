/*
 * Inline image span that reserves the drawable's width on the line and draws it shifted vertically
 * relative to the text. getSize copies the paint's font metrics into fmi so the line keeps the
 * text's height, and draw translates the canvas before drawing. Both fetch the drawable through
 * resolveDrawable, which caches it behind a weak reference and reloads it once collected.
 */
package io.dordabex.android.common.utils.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class CenteredImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public CenteredImageSpan(final Context contextParam, final int resourceIdParam) {
        // Alignment 0 is ImageSpan's ALIGN_BOTTOM; draw computes its own vertical offset
        // regardless.
        super(contextParam, resourceIdParam, 0);
    }

    @Override
    public final int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fmi) {
        final Drawable drawable = resolveDrawable();

        final Rect rect = drawable.getBounds();
        if (fmi != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fmi.ascent = fmPaint.ascent;
            fmi.descent = fmPaint.descent;

            fmi.top = fmPaint.top;
            fmi.bottom = fmPaint.bottom;
        }

        // The right edge of the bounds is the width when the bounds start at 0.
        return rect.right;
    }

    @Override
    public final void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {
        final Drawable drawable = resolveDrawable();

        final int drawableHeight = drawable.getIntrinsicHeight();
        final int fontAscent = paint.getFontMetricsInt().ascent;
        final int fontDescent = paint.getFontMetricsInt().descent;

        canvas.save();
        // Half the difference between drawable height and text height (ascent is negative) plus
        // the gap from line bottom to drawable bottom; height 40, ascent -30, descent 10, bottom
        // 50, bounds bottom 40 give (40-10-30)/2 + 10 = 10.
        final int transition = ((drawableHeight - fontDescent + fontAscent) / 2) + (bottom - drawable.getBounds().bottom);
        canvas.translate(x, transition);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable resolveDrawable() {
        Drawable drawable = drawableRef != null ? drawableRef.get() : null;

        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }

}
