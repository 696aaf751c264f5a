/*
 * Read-only toolbar settings: the title text and visibility flags for the title, back, search and
 * menu.
 */
package io.dordabex.android.common.fragment;

@SuppressWarnings("unused")
public interface ToolbarOptions {
    String getTitle();
    boolean isTitleVisible();
    boolean isBackVisible();
    boolean isSearchVisible();
    boolean isToolbarMenuVisible();
}
