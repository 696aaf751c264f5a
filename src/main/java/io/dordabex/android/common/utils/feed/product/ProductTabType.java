package io.dordabex.android.common.utils.feed.product;

import io.dordabex.android.common.AppResources;

/**
 * Tabs on the product screen. Each constant holds fixed defaults, plus public override fields that
 * TabBar.addTabs resets to 0 or null.
 */
public enum ProductTabType {
    PRICE(AppResources.ColorIds.reviews_tab_color, AppResources.ColorIds.reviews_tab_color, 0, 0, AppResources.ColorIds.inactive_buttons_texts, AppResources.ColorIds.inactive_buttons_texts, null, AppResources.StringIds.tab_price),
    SELLER(AppResources.ColorIds.reviews_tab_color, AppResources.ColorIds.reviews_tab_color, 0, 0, AppResources.ColorIds.inactive_buttons_texts, AppResources.ColorIds.inactive_buttons_texts, "\u2a2f %", AppResources.StringIds.tab_seller),
    REVIEW(AppResources.ColorIds.reviews_tab_color, AppResources.ColorIds.reviews_tab_color, AppResources.DrawableIds.ic_review, AppResources.DrawableIds.ic_review, AppResources.ColorIds.inactive_buttons_texts, AppResources.ColorIds.inactive_buttons_texts, "0", AppResources.StringIds.tab_reviews),
    SETTINGS(AppResources.ColorIds.reviews_tab_color, AppResources.ColorIds.reviews_tab_color, AppResources.DrawableIds.ic_tab_bell, AppResources.DrawableIds.ic_tab_bell, AppResources.ColorIds.inactive_buttons_texts, AppResources.ColorIds.inactive_buttons_texts, null, AppResources.StringIds.settings_notification);

    public final int unselectedBottomTextColorResId, selectedBottomTextColorResId;
    public final int bottomTextResId;

    private final String defaultTopText;
    private final int defaultSelectedTopTextColorResId, defaultSelectedDrawable;
    private final int defaultUnselectedTopTextColorResId, defaultUnselectedDrawable;

    /**
     * Mutable state shared across the whole process, because enum constants are singletons. An
     * override set here shows on every bar built later, unless addTabs clears it first.
     */
    public String topText;
    public int unselectedDrawable, selectedDrawable;
    public int unselectedTopTextColorResId, selectedTopTextColorResId;

    /**
     * Argument order differs from field order: unselected before selected, then top colors,
     * drawables, bottom colors, top text and bottom string.
     */
    ProductTabType(int defaultUnselectedTopTextColorResId, int defaultSelectedTopTextColorResId, int defaultUnselectedDrawable, int defaultSelectedDrawable, int unselectedBottomTextColorResId, int selectedBottomTextColorResId, String defaultTopText, int bottomTextResId) {
        this.defaultUnselectedTopTextColorResId = defaultUnselectedTopTextColorResId;
        this.defaultSelectedTopTextColorResId = defaultSelectedTopTextColorResId;
        this.defaultUnselectedDrawable = defaultUnselectedDrawable;
        this.defaultSelectedDrawable = defaultSelectedDrawable;
        this.unselectedBottomTextColorResId = unselectedBottomTextColorResId;
        this.selectedBottomTextColorResId = selectedBottomTextColorResId;
        this.defaultTopText = defaultTopText;
        this.bottomTextResId = bottomTextResId;
    }

    /**
     * The value 0 means "no override" for every int field, so 0 can never be used as a real
     * resource id override.
     */
    public final int resolveUnselectedTopTextColorResId() {
        return unselectedTopTextColorResId != 0 ? unselectedTopTextColorResId : defaultUnselectedTopTextColorResId;
    }

    public final int resolveSelectedTopTextColorResId() {
        return selectedTopTextColorResId != 0 ? selectedTopTextColorResId : defaultSelectedTopTextColorResId;
    }

    public final int resolveUnselectedDrawable() {
        return unselectedDrawable != 0 ? unselectedDrawable : defaultUnselectedDrawable;
    }

    public final int resolveSelectedDrawable() {
        return selectedDrawable != 0 ? selectedDrawable : defaultSelectedDrawable;
    }

    /**
     * A null top text means no override. PRICE and SETTINGS have no default either, so this can
     * return null.
     */
    public final String resolveTopText() {
        return topText != null ? topText : defaultTopText;
    }
}
