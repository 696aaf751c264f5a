/*
 * Describes the four product tabs: each constant carries fixed bottom-label colours and text, plus
 * default top-label colours, icons and text. Public mutable fields let code override the top-label
 * values at runtime. The resolve methods return an override when it is set (non-zero, or non-null
 * for text) and otherwise the default. Because enum constants are single shared instances, an
 * override written through one reference is visible to every user of that constant until it is
 * reset.
 */
package io.dordabex.android.common.utils.feed.product;

import io.dordabex.android.common.R;

public enum ProductTabType {
    PRICE(R.color.reviews_tab_color, R.color.reviews_tab_color, 0, 0, R.color.inactive_buttons_texts, R.color.inactive_buttons_texts, null, R.string.tab_price),
    SELLER(R.color.reviews_tab_color, R.color.reviews_tab_color, 0, 0, R.color.inactive_buttons_texts, R.color.inactive_buttons_texts, "\u2a2f %", R.string.tab_seller),
    REVIEW(R.color.reviews_tab_color, R.color.reviews_tab_color, R.drawable.ic_review, R.drawable.ic_review, R.color.inactive_buttons_texts, R.color.inactive_buttons_texts, "0", R.string.tab_reviews),
    SETTINGS(R.color.reviews_tab_color, R.color.reviews_tab_color, R.drawable.ic_tab_bell, R.drawable.ic_tab_bell, R.color.inactive_buttons_texts, R.color.inactive_buttons_texts, null, R.string.settings_notification);

    /**
     * Bottom-label settings have no override; Tab.bindLabels reads these fields directly.
     */
    public final int unselectedBottomTextColorResId, selectedBottomTextColorResId;
    public final int bottomTextResId;

    private final String defaultTopText;
    private final int defaultSelectedTopTextColorResId, defaultSelectedDrawable;
    private final int defaultUnselectedTopTextColorResId, defaultUnselectedDrawable;

    /**
     * Override fields: 0 for ids and null for text mean "use the default", which is the convention
     * the resolve methods depend on.
     */
    public String topText;
    public int unselectedDrawable, selectedDrawable;
    public int unselectedTopTextColorResId, selectedTopTextColorResId;

    /**
     * The argument order differs from the field declaration order, so each constant's eight values
     * map as: unselected/selected top colour, unselected/selected drawable, unselected/selected
     * bottom colour, top text, bottom text resource.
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
     * E.g. with unselectedTopTextColorResId left at 0, PRICE resolves to its default
     * reviews_tab_color; any non-zero override wins instead.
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

    public final String resolveTopText() {
        return topText != null ? topText : defaultTopText;
    }
}
