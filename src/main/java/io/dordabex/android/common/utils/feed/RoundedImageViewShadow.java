package io.dordabex.android.common.utils.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Image view that clips its image to a rounded rectangle and draws a soft shadow under it. The
 * shadow takes a few pixels on each side, so the image is inset by that much.
 */
public class RoundedImageViewShadow extends AppCompatImageView {

    private final Paint shadowPaint;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;
    private final float shadowRadius;

    public RoundedImageViewShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0xFFFFFFFF);
        // The shadow is blurred by shadowRadius and shifted down by half of it.
        shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 2, 0x40000000);
        // Shadow layers on shapes are drawn only by the software renderer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inset is one shadow radius on the left, top and right, and two at the bottom because
        // the shadow also falls downward. For example, a 4 px radius in a 100x100 view gives
        // bounds 4, 4, 96, 92.
        bounds.set(shadowRadius, shadowRadius, w - shadowRadius, h - shadowRadius * 2);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white rectangle and its shadow are drawn before the clip, so the shadow outside the
        // rounded rectangle stays visible.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        // Restoring to the saved count keeps the clip from reaching anything drawn after the
        // image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
