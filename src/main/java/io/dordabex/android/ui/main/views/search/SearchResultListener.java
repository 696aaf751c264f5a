/*
 * Callbacks fired as search text changes, is submitted, or a suggestion is chosen or removed.
 */
package io.dordabex.android.ui.main.views.search;

public interface SearchResultListener {
    void onSearchQueryChanged(String query);
    void onSearchSubmitted(String query);
    void onSuggestionSelected(String query);
    void onSuggestionRemoved(String query);
}
