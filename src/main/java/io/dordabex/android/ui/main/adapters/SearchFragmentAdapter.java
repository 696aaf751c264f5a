/*
 * Shows saved search phrases from Realm, newest first, and lets the user pick one again. The
 * constructor injects the Realm, queries all SearchModel rows sorted by timeStamp descending and
 * listens to that live result, so any change to the stored rows, including the timestamp written
 * on a click, refreshes the list. The Filterable part reads a detached copy of the rows on the
 * filter's worker thread and only triggers a refresh when it publishes.
 */
package io.dordabex.android.ui.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.network.models.SearchModel;
import io.dordabex.android.ui.settings.views.SearchItemListener;
import io.realm.OrderedCollectionChangeSet;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class SearchFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    class SearchModelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_search) LinearLayout layoutSearch;
        @BindView(R.id.search_item_text) TextView searchText;
        View rootView;

        SearchModelViewHolder(View itemViewSearch) {
            super(itemViewSearch);
            rootView = itemViewSearch;
            ButterKnife.bind(this, rootView);
        }
    }

    @Inject public Realm realm;
    private SearchItemListener searchListener;
    private RealmResults<SearchModel> searchResults;

    public SearchFragmentAdapter(Context context, SearchItemListener searchListener2) {
        // Injection must come first, because the query below uses the injected realm field.
        App.fromContext(context).appComponent.inject(this);
        searchListener = searchListener2;
        searchResults = realm.where(SearchModel.class).findAll().sort("timeStamp", Sort.DESCENDING);
        // Any change to the live results redraws the whole list.
        searchResults.addChangeListener((results, changeSet) -> onResultsChanged(results, changeSet));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchModelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchModelViewHolder searchModelViewHolder = (SearchModelViewHolder) holder;
        searchModelViewHolder.searchText.setText(searchResults.get(position).getSearchText());
        // The click handler captures the position the row was bound at.
        searchModelViewHolder.layoutSearch.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View v) {
        // The listener gets the text before the timestamp write. Realm objects change only inside
        // a transaction, and the new timestamp moves the entry to the top of the descending
        // results.
        searchListener.onSearchItemSelected(searchResults.get(position).getSearchText());
        realm.beginTransaction();
        searchResults.get(position).setTimeStamp(new Date().getTime());
        realm.commitTransaction();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return searchResults.size();
    }

    @Override
    public final Filter getFilter() {
        return new SearchFilter();
    }

    final class SearchFilter extends Filter {
        SearchFilter() {
        }

        @Override
        protected final Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // A separate default Realm is opened here because performFiltering runs off the main
            // thread; copyFromRealm detaches the rows so they stay usable after the close in
            // finally.
            Realm filterRealm = Realm.getDefaultInstance();
            List<SearchModel> filteredList;
            try {
                filteredList = filterRealm.copyFromRealm(filterRealm.where(SearchModel.class).findAll());
            } finally {
                filterRealm.close();
            }
            // Sorts by timestamp ascending through Long.compare, for example 100 before 250.
            Collections.sort(filteredList != null ? filteredList : new ArrayList<SearchModel>(), (o1, o2) -> compareByTimestamp(o1, o2));
            filterResults.values = filteredList;
            return filterResults;
        }

        private int compareByTimestamp(SearchModel o1, SearchModel o2) {
            return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
        }

        @Override
        protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Only a refresh; the rows shown still come from searchResults.
            notifyDataSetChanged();
        }
    }

    private void onResultsChanged(RealmResults<SearchModel> searchModels, OrderedCollectionChangeSet changeSet) {
        notifyDataSetChanged();
    }
}
