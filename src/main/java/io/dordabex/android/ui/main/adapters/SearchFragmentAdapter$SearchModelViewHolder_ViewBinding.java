/*
 * Binds the two views of a SearchModelViewHolder from its item layout and clears them again on
 * unbind, in the form ButterKnife uses for @BindView fields.
 */
package io.dordabex.android.ui.main.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.dordabex.android.R;

public class SearchFragmentAdapter$SearchModelViewHolder_ViewBinding implements Unbinder {
    private SearchFragmentAdapter.SearchModelViewHolder target;

    public SearchFragmentAdapter$SearchModelViewHolder_ViewBinding(SearchFragmentAdapter.SearchModelViewHolder target2, View source) {
        target = target2;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target2.searchText = Utils.findRequiredViewAsType(source, R.id.search_item_text, "field 'searchText'", TextView.class);
        target2.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        SearchFragmentAdapter.SearchModelViewHolder searchModelViewHolder = target;
        if (searchModelViewHolder == null) {
            // A second unbind throws, because the first one nulls target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        searchModelViewHolder.searchText = null;
        searchModelViewHolder.layoutSearch = null;
    }
}
