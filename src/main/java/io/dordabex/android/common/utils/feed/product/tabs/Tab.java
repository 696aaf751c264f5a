/*
 * Builds one tab cell: a vertical pair of labels, a larger top label and a small all-caps bottom
 * label, configured from a ProductTabType. bindLabels copies the resolved colours, icons and text
 * into the labels. Selection changes the background and pushes the selected state to both labels,
 * which then apply their own colour and icon. Selecting a tab also logs an analytics event named
 * after the tab's type.
 */
package io.dordabex.android.common.utils.feed.product.tabs;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.dordabex.android.common.R;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.feed.product.ProductTabType;

public final class Tab extends LinearLayout {
    TabLabel topLabel;
    TabLabel bottomLabel;

    ProductTabType tabType;

    private Tab(Context context) {
        super(context, null, 0);
    }

    public Tab(ProductTabType tabType, Context context) {
        this(context);

        this.tabType = tabType;

        // Width 0 with weight 1 makes every tab take an equal share of a horizontal LinearLayout
        // such as TabBar.
        setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        topLabel = new TabLabel(getContext());
        topLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.Companion.dpToPx(getContext(), 14));
        topLabel.setCompoundDrawablePadding(AppUtils.Companion.dpToPx(getContext(), 3));

        bottomLabel = new TabLabel(getContext());
        bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.Companion.dpToPx(getContext(), 9));
        bottomLabel.setAllCaps(true);

        removeAllViews();

        addView(topLabel);
        addView(bottomLabel);

        bindLabels();
    }

    @Override
    public final void setSelected(boolean selected) {
        // The early return means repeated selection of an already selected tab logs no second
        // analytics event and does not reapply the background.
        if (isSelected() == selected) {
            return;
        }
        super.setSelected(selected);
        // Passing the selected state to the labels is what swaps their text colour and icon; the
        // labels store those values but apply them only in their own setSelected.
        setBackgroundResource(selected ? R.drawable.button_product_analysis_ab : android.R.color.transparent);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected);
        }
        // Deselection ends here, so only becoming selected is logged.
        if (!selected) {
            return;
        }
        switch (getTabType()) {
            case PRICE:
                AnalyticsUtils.Companion.logEvent(getContext(), "open_product_event", "param_price_tab");
                break;
            case SELLER:
                AnalyticsUtils.Companion.logEvent(getContext(), "open_product_event", "param_seller_tab");
                break;
            case REVIEW:
                AnalyticsUtils.Companion.logEvent(getContext(), "open_product_event", "param_reviews_tab");
                break;
            case SETTINGS:
                AnalyticsUtils.Companion.logEvent(getContext(), "open_product_event", "param_setting_tab");
        }
    }

    public final ProductTabType getTabType() {
        return tabType;
    }

    /**
     * Can be called again after the tab type's override fields change; the labels will show the
     * new values only because of the setSelected calls at the end.
     */
    public final void bindLabels() {
        ProductTabType type = getTabType();
        topLabel.setUnselectedDrawable(type.resolveUnselectedDrawable());
        topLabel.setSelectedDrawable(type.resolveSelectedDrawable());
        topLabel.setUnselectedTextColor(type.resolveUnselectedTopTextColorResId());
        topLabel.setSelectedTextColor(type.resolveSelectedTopTextColorResId());
        // resolveTopText may be null, as for PRICE and SETTINGS by default, so an empty string is
        // used.
        topLabel.setText(type.resolveTopText() != null ? type.resolveTopText() : "");

        bottomLabel.setUnselectedTextColor(type.unselectedBottomTextColorResId);
        bottomLabel.setSelectedTextColor(type.selectedBottomTextColorResId);
        bottomLabel.setText(type.bottomTextResId != 0 ? getContext().getString(type.bottomTextResId) : "");

        // Re-applying the current state is needed because the setters above only store ids;
        // without this the new colours and icons would not appear until the next selection change.
        topLabel.setSelected(topLabel.isSelected());
        bottomLabel.setSelected(bottomLabel.isSelected());
    }
}
