/*
 * Contract for a toolbar search box: set or read its query, show or hide it, and expose its
 * ToolbarSearchView.StateHelp.
 */
package io.dordabex.android.ui.main.views.search;

import io.dordabex.android.utils.feed.ToolbarSearchView;

public interface SearchToolbar {
    void setQuery(String query);
    void hideSearch();
    void showSearch();
    String getQuery();
    ToolbarSearchView.StateHelp getStateHelp();
}
