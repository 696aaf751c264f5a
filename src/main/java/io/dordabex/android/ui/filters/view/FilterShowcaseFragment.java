/*
 * Shows showcase categories as single-choice filter rows and hands the chosen category id back to
 * its FiltersActivity. The adapter starts with the saved showcase selection, and onResume asks
 * loadShowcaseCategories for data and swaps the rows in. Row taps and reset go through
 * applyFilter, which toggles against the saved showcase filter, updates selectedId and closes;
 * close returns the current selection.
 */
package io.dordabex.android.ui.filters.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.FilterModel;
import io.dordabex.android.network.models.ShowcaseCategoryModel;
import io.dordabex.android.ui.filters.FilterCallback;
import io.dordabex.android.ui.filters.adapter.FilterAdapter;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FilterShowcaseFragment extends BaseFragment {

	@Inject public ProductRepository showcaseRepository;
	@Inject public Realm realm;
	@Inject public SharedSystem filterPreferences;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.button_reset)
	TextView buttonReset;
	@BindView(R.id.empty_layout)
	RelativeLayout emptyLayout;
	private FilterAdapter<Object> adapter;
	private Unbinder unbinder;


	public static FilterShowcaseFragment newInstance() {
		return new FilterShowcaseFragment();
	}


	/**
	 * Injection must precede onViewCreated and onResume, which read the injected fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((App)getActivity().getApplication()).appComponent.inject(this);
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filters, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Hidden but still taking space when no showcase filter is saved.
		buttonReset.setVisibility(TextUtils.isEmpty(filterPreferences.getSelectedShowcaseFilters()) ? View.INVISIBLE : View.VISIBLE);
		// Only the header is shown until the categories are loaded
		adapter = new FilterAdapter<>(buildItems(null), filterPreferences.getSelectedShowcaseFilters(),
				this::onItemClick);
		mRecyclerView.setAdapter(adapter);
	}


	private void onItemClick(View view) {
		// The tag is the category id that FilterViewFolder.bind stored on the row.
		String shopId = (String)view.getTag();
		applyFilter(shopId);
	}


	/**
	 * Categories keep the order the repository gave, with no sorting; a null list yields only the
	 * header.
	 */
	private List<FilterModel<Object>> buildItems(List<ShowcaseCategoryModel> data) {
		List<FilterModel<Object>> result = new ArrayList<>();
		result.add(new FilterModel(FilterModel.Type.HEADER, getString(R.string.filter_categories)));
		if (data != null) {
			for (ShowcaseCategoryModel item : data) {
				result.add(new FilterModel(FilterModel.Type.LIST_ITEM, item));
			}
		}
		return result;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; the adapter and isAdded checks skip callbacks that arrive after
		// the fragment has left.
		showcaseRepository.loadShowcaseCategories(new FilterCallback<ShowcaseCategoryModel>() {
			@Override
			public void onDataLoaded(List<ShowcaseCategoryModel> items) {
				if (adapter != null && isAdded()) {
					adapter.setItems(buildItems(items));
				}
			}


			@Override
			public void onEmpty() {

			}
		});
	}


	@OnClick(R.id.button_close)
	public void onCloseClick() {
		if (adapter != null) {
			// Returns the current selection without the toggle in applyFilter.
			returnResult(adapter.selectedId);
		}
	}


	@OnClick(R.id.button_reset)
	public void onResetClick() {
		// A null id never equals the saved value, so this always clears the selection and returns
		// null.
		applyFilter(null);
	}


	private void returnResult(String shopId) {
		// Only a FiltersActivity host receives the result.
		if (getActivity() != null && getActivity() instanceof FiltersActivity) {
			((FiltersActivity)getActivity()).close(shopId);
		}
	}


	private void applyFilter(String shopId) {
		// Picking the already saved category again clears the filter
		if (!TextUtils.isEmpty(filterPreferences.getSelectedShowcaseFilters()) && filterPreferences.getSelectedShowcaseFilters().equals(shopId)) {
			shopId = null;
		}
		// Example: with category 3 saved, tapping 3 returns null; tapping 5 highlights 5 and
		// returns 5.
		adapter.selectedId = shopId;
		adapter.notifyDataSetChanged();
		returnResult(shopId);
	}


	@Override
	public void onDestroyView() {
		// Unbinding nulls the view fields; unbinder is null if onCreateView never ran.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}
}
