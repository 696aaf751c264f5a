/*
 * Draws a store-coloured "open product" button: a rounded, filled background painted behind an
 * inflated row that holds a shop icon and a label. The constructor reads the corner radius from
 * XML attributes and inflates the row. Callers then call update, which sets the label text, the
 * text colour and the fill colour, and invalidates the view. onDraw then fills a rounded path
 * around the row's current bounds, using the paint that update configured. That colour persists
 * until the next update.
 */
package io.dordabex.android.common.utils.feed.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dordabex.android.common.R;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.feed.ImageLoader;

public class OpenProductButton extends RelativeLayout {

    /**
     * Reused on every draw. Its colour and alpha are set only in update, so a draw before the
     * first update uses the Paint defaults.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    TextView textView;
    ImageView shopIcon;
    LinearLayout rootView;
    Logger logger = Logger.create(OpenProductButton.class.getSimpleName());
    /**
     * Radius in pixels for all four corners; 0 makes every arc degenerate, so the drawn shape is a
     * plain rectangle.
     */
    float cornerRadius;

    public OpenProductButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // A RelativeLayout skips onDraw by default, so this is required for the rounded fill to be
        // painted at all.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OpenProductButton, 0, 0);

        // The fallback is dpToPx(context, 0), used when the attribute is absent from the layout
        // XML.
        cornerRadius = typedArray.getDimension(R.styleable.OpenProductButton_corner_radius, ConnectivityHelper.dpToPx(getContext(), 0));
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as parent but without attaching keeps the layout params declared in
        // the XML; the view is added explicitly below.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.button_open_product, this, false);
        rootView = (LinearLayout) root.findViewById(R.id.root_view);
        textView = (TextView) root.findViewById(R.id.text_button_open);
        shopIcon = (ImageView) root.findViewById(R.id.shop_icon);
        addView(root);
    }

    public enum State {
        NORMAL, OPENING
    }

    /**
     * The storeId value is used directly as an ARGB colour int for both the text and the fill, not
     * as a resource id.
     */
    public final void update(State state, int storeId, String thumbnailUrl, String title) {

        // A null title leaves text, colours and icon exactly as the previous call set them and
        // skips the redraw.
        if (title == null) {
            return;
        }

        // When InstantApps.isInstantApp returns true, the text uses the fixed tab_white_text
        // color; otherwise it uses the store color.
        textView.setTextColor(com.google.android.instantapps.InstantApps.isInstantApp(getContext()) ? ContextCompat.getColor(getContext(), R.color.tab_white_text) : storeId);

        strokePaint.setStyle(Paint.Style.FILL);
        // The fill is the store colour; outside an instant app the alpha is then dropped to 25 of
        // 255, roughly a 10% tint, while inside one it stays at the colour's own alpha.
        strokePaint.setColor(storeId);

        if (!com.google.android.instantapps.InstantApps.isInstantApp(getContext())) {
            strokePaint.setAlpha(25);
        }

        switch (state) {
            case NORMAL:
                if (thumbnailUrl == null) {
                    shopIcon.setVisibility(GONE);
                } else {
                    shopIcon.setVisibility(VISIBLE);
                    ImageLoader.getInstance().load(getContext(), thumbnailUrl, shopIcon);
                }

                textView.setText(!com.google.android.instantapps.InstantApps.isInstantApp(getContext()) ? String.format(getContext().getString(R.string.button_open_product), title) : title);
                break;
            case OPENING:
                // Pinning the minimum width to the current width keeps the button from shrinking
                // when the shorter "opening" text replaces the title; it stays pinned after a
                // later NORMAL update.
                textView.setMinWidth(textView.getWidth());
                textView.setText(getContext().getString(R.string.opening));
                break;
        }
        // Needed because the fill colour lives in strokePaint, which only onDraw reads.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A ViewGroup draws its children after onDraw, so the path painted here sits behind the
        // icon and label.
        super.onDraw(canvas);

        int width = rootView.getWidth();
        int height = rootView.getHeight();

        // Before the first layout pass the row has no size, so nothing is drawn.
        if (width == 0 || height == 0) {
            return;
        }

        int top = rootView.getTop();
        int left = rootView.getLeft();

        float cornerDiameter = cornerRadius * 2;

        // Rounded rectangle around the content view, filled with the button color.
        clipPath.reset();
        // The path runs clockwise from the left edge just below the top-left corner, with one
        // quarter arc per corner; e.g. a 200x48 row at (0,0) with radius 8 uses arc boxes
        // (0,0,16,16), (184,0,200,16), (184,32,200,48) and (0,32,16,48).
        clipPath.moveTo(left, top + cornerRadius);
        clipRect.set(left, top, left + cornerDiameter, top + cornerDiameter);
        clipPath.arcTo(clipRect, 180, 90);
        clipPath.lineTo(left + width - cornerRadius, top);
        clipRect.set(left + width - cornerDiameter, top, left + width, top + cornerDiameter);
        clipPath.arcTo(clipRect, 270, 90);
        clipPath.lineTo(left + width, top + height - cornerRadius);
        clipRect.set(left + width - cornerDiameter, top + height - cornerDiameter, left + width, top + height);
        clipPath.arcTo(clipRect, 0, 90);
        clipPath.lineTo(left + cornerRadius, top + height);
        clipRect.set(left, top + height - cornerDiameter, left + cornerDiameter, top + height);
        clipPath.arcTo(clipRect, 90, 90);
        clipPath.lineTo(left, top + cornerRadius);
        clipPath.close();

        canvas.drawPath(clipPath, strokePaint);
    }

    public String getText() {
        // Returns an empty string if the label view has not been assigned.
        return textView != null ? textView.getText().toString() : "";
    }
}
