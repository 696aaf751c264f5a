/*
 * Shows the shops as single-choice filter rows and hands the chosen shop id back to its
 * FiltersActivity. onViewCreated builds the adapter from shopRepository.getShops() with the saved
 * selection highlighted, and onResume asks loadShopsFiltered for fresh data and swaps it in. Row
 * taps and the reset button both go through applyFilter, which updates the adapter's selectedId
 * and closes via returnResult, while the close button returns the current selection unchanged.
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
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.ui.filters.FilterCallback;
import io.dordabex.android.ui.filters.adapter.FilterAdapter;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FilterProductsFragment extends BaseFragment {

	@Inject public ProductRepository shopRepository;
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


	public static FilterProductsFragment newInstance() {
		return new FilterProductsFragment();
	}


	/**
	 * Injection has to finish here, since onViewCreated and onResume read the injected fields.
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
		// INVISIBLE keeps the button's space in the layout; the button shows only when a shop
		// filter is saved.
		buttonReset.setVisibility(TextUtils.isEmpty(filterPreferences.getSelectedFilters()) ? View.INVISIBLE : View.VISIBLE);
		adapter = new FilterAdapter<>(buildItems(shopRepository.getShops()), filterPreferences.getSelectedFilters(),
				this::onItemClick);
		mRecyclerView.setAdapter(adapter);
	}


	private void onItemClick(View view) {
		// The tag is the shop id that FilterViewFolder.bind stored on the row root.
		String shopId = (String)view.getTag();
		applyFilter(shopId);
	}


	/**
	 * Example: shops b (favorite), A, c (favorite) become header, b, c, A; the header string
	 * always comes first.
	 */
	private List<FilterModel<Object>> buildItems(List<ShopsModel> data) {
		List<FilterModel<Object>> result = new ArrayList<>();
		List<ShopsModel> withFavorites = new ArrayList<>();
		List<ShopsModel> withoutFavorites = new ArrayList<>();
		for (ShopsModel e : data) {
			if (e.isShopCheck()) {
				withFavorites.add(e);
			} else {
				withoutFavorites.add(e);
			}
		}

		// Favorite shops go first; each group is sorted by name
		Collections.sort(withFavorites, ((o1, o2) -> o1.getShopName().compareToIgnoreCase(o2.getShopName())));
		Collections.sort(withoutFavorites, ((o1, o2) -> o1.getShopName().compareToIgnoreCase(o2.getShopName())));

		result.add(new FilterModel(FilterModel.Type.HEADER, getString(R.string.stores_title)));

		for (ShopsModel item : withFavorites) {
			result.add(new FilterModel(FilterModel.Type.LIST_ITEM, item));
		}

		for (ShopsModel item : withoutFavorites) {
			result.add(new FilterModel(FilterModel.Type.LIST_ITEM, item));
		}

		return result;

	}


	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume; the callback can arrive after the view is gone, hence the adapter
		// and isAdded checks.
		shopRepository.loadShopsFiltered(new FilterCallback<ShopsModel>() {
			@Override
			public void onDataLoaded(List<ShopsModel> items) {
				if (adapter != null && isAdded()) {
					adapter.setItems(buildItems(items));
				}
			}


			@Override
			public void onEmpty() {
				// The empty layout shows only when Realm holds no ShopsModel rows at all; the
				// emptyLayout check covers a callback after unbind has nulled the field.
				if (realm.where(ShopsModel.class).findAll().size() == 0 && emptyLayout != null && isAdded()) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	@OnClick(R.id.button_close)
	public void onCloseClick() {
		if (adapter != null) {
			// Closes with the current selection as is, without the toggle in applyFilter.
			returnResult(adapter.selectedId);
		}
	}


	@OnClick(R.id.button_reset)
	public void onResetClick() {
		// With null, the equality check in applyFilter cannot match, so the selection is cleared
		// and null is returned.
		applyFilter(null);
	}


	private void returnResult(String shopId) {
		// Outside a FiltersActivity nothing is returned.
		if (getActivity() != null && getActivity() instanceof FiltersActivity) {
			((FiltersActivity)getActivity()).close(shopId);
		}
	}


	private void applyFilter(String shopId) {
		// Picking the already saved shop again clears the filter
		if (!TextUtils.isEmpty(filterPreferences.getSelectedFilters()) && filterPreferences.getSelectedFilters().equals(shopId)) {
			shopId = null;
		}
		// Example: with 7 saved, tapping 7 sets selectedId to null and returns null; tapping 9
		// highlights 9 and returns 9.
		adapter.selectedId = shopId;
		adapter.notifyDataSetChanged();
		returnResult(shopId);
	}


	@Override
	public void onDestroyView() {
		// unbinder is null if onCreateView never ran; unbinding nulls the view fields, which the
		// load callbacks check.
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroyView();
	}
}
