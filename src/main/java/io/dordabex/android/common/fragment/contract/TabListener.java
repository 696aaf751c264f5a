/*
 * Sends DataLayout events back into ProductFragment. A page swipe logs the price-tab total,
 * updates pagerPage and selects the matching tab. Scroll offsets move the tab borderline, and
 * retry calls hideNoInternet to reload.
 */
package io.dordabex.android.common.fragment.contract;

import io.dordabex.android.common.utils.feed.product.DataLayout;
import io.dordabex.android.common.utils.feed.product.tabs.Tab;

final class TabListener implements DataLayout.DataLayoutListener {

    final ProductFragment fragment;

    TabListener(ProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position != fragment.pagerPage) {
            fragment.reportPriceTabTotal();
            fragment.pagerPage = position;
            // The child at the new page index is cast to Tab, so page and tab indices must stay
            // aligned.
            fragment.tabLayout.selectTab(((Tab) fragment.tabLayout.getChildAt(fragment.pagerPage)).getTabType());
        }
    }

    @Override
    public void onScrolled(float dx) {
        fragment.tabBorderline.setPosition(dx);
    }

    @Override
    public void onRetry() {
        fragment.hideNoInternet();
    }

}
