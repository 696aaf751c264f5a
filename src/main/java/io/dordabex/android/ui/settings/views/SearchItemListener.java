/*
 * Callback handing over the query text of a picked search item.
 */
package io.dordabex.android.ui.settings.views;

public interface SearchItemListener {
    void onSearchItemSelected(String query);
}
