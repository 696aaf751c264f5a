/*
 * Lays out product tabs in a horizontal, padded strip and keeps exactly the clicked type selected.
 * addTabs creates one Tab per type and wires each one's click to selectTab. selectTab walks the
 * children, selects those whose type matches and deselects the rest, and reports each matching
 * child's index to the optional listener. The Builder only constructs a bar; tabs are added
 * separately through addTabs.
 */
package io.dordabex.android.common.utils.feed.product.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.common.utils.feed.product.ProductTabType;

public final class TabBar extends LinearLayout {
    private OnTabChangeListener listener;

    private final View.OnClickListener tabClickListener = this::onTabClicked;

    public TabBar(Context context) {
        super(context, null, 0);
        // Fixed 46dp height; the 4dp top padding and zero bottom padding offset the tabs downwards
        // inside it.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConnectivityHelper.dpToPx(getContext(), 46)));
        int horizontalPadding = ConnectivityHelper.dpToPx(getContext(), 16);
        int verticalTopPadding = ConnectivityHelper.dpToPx(getContext(), 4);
        int verticalBottomPadding = 0;
        setPadding(horizontalPadding, verticalTopPadding, horizontalPadding, verticalBottomPadding);
        setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
    }

    private void onTabClicked(View v) {
        Tab tab = (Tab) v;
        selectTab(tab.getTabType());
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public final void selectTab(ProductTabType tabType) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Tab) {
                Tab tab = ((Tab) getChildAt(i));
                // Each tab with the matching type is selected; if a type was added twice, both
                // tabs are selected and the listener fires once per match.
                if (tab.getTabType().equals(tabType)) {
                    tab.setSelected(true);
                    if (listener != null) {
                        // The index is the child position in this layout, counting every child,
                        // not just Tab instances.
                        listener.changeTab(i);
                    }
                } else {
                    tab.setSelected(false);
                }
            }
        }
    }

    public final void setListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every override on the shared enum constants before building the tabs, so each tab
     * shows its type's defaults; this also resets those overrides for any other code holding the
     * same constants.
     */
    public static void addTabs(TabBar bar, ProductTabType[] adapter) {
        for (ProductTabType item : adapter) {
            item.selectedTopTextColorResId = 0;
            item.unselectedTopTextColorResId = 0;
            item.unselectedDrawable = 0;
            item.selectedDrawable = 0;
            item.topText = null;
            Tab tab = new Tab(item, bar.getContext());
            tab.setOnClickListener(bar.tabClickListener);
            bar.addView(tab);
        }
    }

    public interface OnTabChangeListener {
        void changeTab(int pos);
    }

    /**
     * Holds the new bar in a public field; there is no build step.
     */
    public static final class Builder {
        public final TabBar tabBar;

        public Builder(Context context) {
            tabBar = new TabBar(context);
        }
    }
}
