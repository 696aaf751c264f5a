/*
 * A centred, Roboto-regular text label with two colour and icon sets, one for the selected state
 * and one for the unselected state. The setters only record resource ids, and setSelected applies
 * the set that matches the new state. Its owner therefore has to call setSelected after changing
 * the ids.
 */
package io.dordabex.android.common.utils.feed.product.tabs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.dordabex.android.common.R;

public final class TabLabel extends AppCompatTextView {
    private int selectedTextColor, unselectedTextColor;
    private int selectedDrawable, unselectedDrawable;

    public TabLabel(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular));
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Expects a colour resource id, resolved to a colour in setSelected; 0 means leave the current
     * text colour as it is.
     */
    public final void setSelectedTextColor(int colorId) {
        selectedTextColor = colorId;
    }

    public final void setUnselectedTextColor(int colorId) {
        unselectedTextColor = colorId;
    }

    public final void setUnselectedDrawable(int drawableId) {
        unselectedDrawable = drawableId;
    }

    public final void setSelectedDrawable(int drawableId) {
        selectedDrawable = drawableId;
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        int textColor = selected ? selectedTextColor : unselectedTextColor;
        // Skipping 0 keeps whatever colour the text already had, since 0 is not a valid resource
        // id for getColor.
        if (textColor != 0) {
            setTextColor(ContextCompat.getColor(getContext(), textColor));
        }
        // The icon goes on the left side; an id of 0 removes any left icon, as with the PRICE and
        // SELLER defaults.
        setCompoundDrawablesWithIntrinsicBounds(selected ? selectedDrawable : unselectedDrawable, 0, 0, 0);
    }
}
