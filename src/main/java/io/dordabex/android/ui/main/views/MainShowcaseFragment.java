/*
 * Shows the showcase as a two-column grid that loads further pages as the user scrolls. Items come
 * from the repository's showcase stream into an adapter built in onCreate, which outlives the
 * views. Loads are started by enqueueing ShowcaseWorker jobs after a filter or currency change, a
 * pull-to-refresh, or reaching the end of the list. The statuses of the unique work named
 * worker_tag then drive the loading indicators and allDataLoaded. The shared cursor decides both
 * which page is requested and which indicator is used: null means the first page with the swipe
 * spinner, and any other value means the next page with a footer placeholder.
 */
package io.dordabex.android.ui.main.views;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.arch.FavoriteWorker;
import io.dordabex.android.arch.ShowcaseWorker;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.network.model.response.ItemProductCommon;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.ConnectivityHelper;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.network.models.response.ItemShowcaseRealm;
import io.dordabex.android.ui.filters.view.FiltersActivity;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.adapters.ShowcaseAdapter;
import io.dordabex.android.ui.main.presenter.MainPresenter;
import io.dordabex.android.ui.main.presenter.PresenterContract;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.GridSpacingItemDecoration;
import io.dordabex.android.utils.feed.EndlessScrollListener;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.ArrayList;
import java.util.List;

public class MainShowcaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ToolbarOptions, PresenterContract {
    /**
     * The three public fields are filled by the inject call at the start of onCreate, before
     * anything here uses them.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    public SharedSystem feedSettings;
    public ProductRepository apiClient;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    /**
     * Created with each view; its contract points at this fragment until onDestroyView clears it.
     */
    private MainPresenter footerController;
    private ShowcaseAdapter adapter;
    /**
     * Id of the last item shown, sent to the worker to fetch the page after it; null asks for the
     * first page and makes setLoading use the swipe spinner.
     */
    private String cursor;
    /**
     * Set from the output of a cancelled, succeeded or failed worker; while it is true, onLoadMore
     * enqueues nothing.
     */
    private boolean allDataLoaded;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Mirrors the last setLoading call and keeps onLoadMore from starting a second load.
     */
    private boolean refreshing;
    private MenuItem filtersMenuItem;

    public static MainShowcaseFragment newInstance() {
        return new MainShowcaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getActivity().getApplication()).appComponent.inject(this);

        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The adapter is created here, not with the view, so loaded items survive the view being
        // destroyed and recreated.
        adapter = new ShowcaseAdapter(this::onProductClick, this::onFavoriteClick);
        // Subscriptions made here last across view recreations until onDestroy clears them.
        disposables.add(apiClient.loadShowcase().subscribe(this::onShowcaseChanged));
        // A filter change restarts paging: the scroll listener forgets its position, the cleared
        // cursor makes setLoading show the swipe spinner, and the first page is requested with the
        // filters read back from feedSettings rather than taken from the emitted value.
        disposables.add((io.reactivex.disposables.Disposable) ((io.reactivex.Observable) apiClient.prefs.getSelectedShowcaseFiltersChanges()).subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public final void onNext(Object value) {
                String category = (String) value;
                Logger.verbose("changeCategoryFilterObserver: " + category);
                endlessScrollListener.resetState();
                cursor = null;
                setLoading(true);
                ShowcaseWorker.enqueueShowcaseLoad(null, feedSettings.getSelectedShowcaseFilters(), false);
            }

            @Override
            public final void onError(Throwable e) {
                Logger.verbose(e.toString());
            }

            @Override
            public final void onComplete() {
            }
        }));
        // A currency change restarts paging in the same way as a filter change.
        disposables.add(apiClient.getCurrencyChanges().subscribeWith(new io.reactivex.observers.DisposableObserver() {
            @Override
            public final void onNext(Object value) {
                String currency = (String) value;
                Logger.verbose("getSharedPrefCurrency: " + currency);
                endlessScrollListener.resetState();
                cursor = null;
                setLoading(true);
                ShowcaseWorker.enqueueShowcaseLoad(null, feedSettings.getSelectedShowcaseFilters(), false);
            }

            @Override
            public final void onError(Throwable e) {
                Logger.verbose(e.toString());
            }

            @Override
            public final void onComplete() {
            }
        }));
        // The observation is tied to the fragment's lifecycle, so it is removed when the fragment
        // is destroyed.
        androidx.work.WorkManager.getInstance().getStatusesForUniqueWork("worker_tag").observe(MainShowcaseFragment.this, this::onWorkStatusChanged);
    }

    /**
     * The adapter is built before this is subscribed, so a list stored before the view exists is
     * kept for it; the cursor follows the last item shown.
     */
    private void onShowcaseChanged(List items) throws Exception {
        Logger.verbose("getItemShowcaseDatabaseChange: " + items.size());
        if (adapter != null) {
            // A copy: the loading row the adapter adds goes into its own list, not the stored showcase.
            adapter.items = new ArrayList<>(items);
            // notify the adapter's observers that the data set changed
            adapter.notifyDataSetChanged();
            cursor = adapter.getLastItemId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_showcase, container, false);

        // A new presenter is made for each view and given this fragment as its contract.
        footerController = new MainPresenter(getContext());
        footerController.contract = this;

        // The bound view fields stay null until this call and become null again when onDestroyView
        // unbinds them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimaryLight),
                android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimary),
                android.support.v4.content.ContextCompat.getColor(getContext(), R.color.colorPrimaryDark)
        );

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration((int) getResources().getDimension(R.dimen.grid_spacing_outside),
                (int) getResources().getDimension(R.dimen.grid_spacing_inside)));
        // The loading placeholder spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // In the two-column grid, the placeholder row takes both columns while the adapter
                // is loading, and any other row takes one.
                return adapter.getItemViewType(position) == ShowcaseAdapter.ITEM_PLACEHOLDER_VIEW_TYPE && adapter.loading ? layoutManager.getSpanCount() : 1;
            }
        });
        // The adapter outlives the view: a footer placeholder left by a load that ended while the view
        // was gone is dropped (the worker status shows it again if a load still runs).
        adapter.setLoading(false);
        // Taking the cursor from the items already held lets the next scroll load continue after
        // them instead of starting over.
        cursor = adapter.getLastItemId();
        recyclerView.setAdapter(adapter);
        // A new listener is made for each view; setLoading and the change observers reach the
        // current one through this field.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore() {
                Logger.verbose("onLoadMore");
                if (!allDataLoaded && !refreshing) {
                    // The cursor is read when the end is reached, so the worker fetches the page
                    // after the last item shown.
                    ShowcaseWorker.enqueueShowcaseLoad(cursor, feedSettings.getSelectedShowcaseFilters(), false);
                }
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    private void onProductClick(View view) {
        // The row's tag holds its adapter position as an Integer.
        ItemShowcaseRealm item = adapter.getItem((Integer) view.getTag());
        // The host is cast to MainTabletActivity on tablets and to MainActivity otherwise, so it
        // must be of that type; on phones the product opens on tab 2.
        if (feedSettings.isTablet()) {
            ((MainTabletActivity) getActivity()).showProduct(ProductRepository.showcaseToProduct(item), item.isFavorite());
            return;
        }
        ItemProduct product = ProductRepository.showcaseToProduct(item);
        ((MainActivity) getActivity())
                .addFragment(2, ProductFragment.newInstance(product.getId(), product.getWarehouseId(), product.getShopId(new com.google.gson.Gson()), product.getSiteRegion()), true);


    }

    private void onFavoriteClick(View view) {
        ItemShowcaseRealm item = adapter.getItem((Integer) view.getTag());

        // Favorites are toggled only when getGuestState returns 2: a favorite is removed and any
        // other item is added, through FavoriteWorker jobs. Any other state shows the sign-up
        // prompt with the item converted to a product.
        if (feedSettings.getGuestState() == 2) {
            Logger.verbose(item.isFavorite() + " " + item.getId() + " " + item.getName());
            if (item.isFavorite()) {
                FavoriteWorker.enqueueDeleteItem(item.getProductId(), null, item.getSiteId());
            } else {
                FavoriteWorker.enqueueAddItem(item.getSiteId(), item.getProductId(), null, null, false, 0D, null);
            }
        } else
            ((BaseMainActivity) getActivity()).showSignupRequired((ItemProductCommon) ProductRepository.showcaseToProduct(item));
    }

    private void onWorkStatusChanged(List workStatuses) {
        Logger.verbose("onChanged");
        // A null or empty list changes nothing. Each status is applied in turn, so the last one
        // decides the loading state and allDataLoaded.
        if (workStatuses != null && workStatuses.size() > 0) {

            for (androidx.work.WorkStatus workStatus : (List<androidx.work.WorkStatus>) workStatuses) {
                Logger.verbose("workStatus " + workStatus.getState());
                switch (workStatus.getState()) {
                    // Only ENQUEUED and RUNNING show loading; every other state hides it.
                    case BLOCKED:
                        setLoading(false);
                        break;
                    case CANCELLED:
                        setLoading(false);
                        // A missing output flag reads as false, so paging stays enabled after a
                        // cancel.
                        allDataLoaded = workStatus.getOutputData().getBoolean("output_all_data_loaded", false);
                        break;
                    case ENQUEUED:
                        setLoading(true);
                        break;
                    case RUNNING:
                        setLoading(true);
                        break;
                    case SUCCEEDED:
                        setLoading(false);
                        allDataLoaded = workStatus.getOutputData().getBoolean("output_all_data_loaded", false);
                        // The key map holds plain objects; a missing or non-Long load time becomes
                        // 0, and then nothing is saved.
                        Object result = workStatus.getOutputData().getKeyValueMap().get("output_load_time");
                        long loadTime = result instanceof Long ? (long) result : 0;
                        if (loadTime != 0) {
                            SharedPreferences preferences = feedSettings.getPrefs();
                            SharedPreferences.Editor editor = null;
                            if (preferences != null) {
                                editor = preferences.edit();
                            }
                            if (editor != null) {
                                editor.putLong("open_showcase_last_time", loadTime);
                            }
                            feedSettings.applyEditor(editor);
                        }
                        break;
                    case FAILED:
                        setLoading(false);
                        allDataLoaded = workStatus.getOutputData().getBoolean("output_all_data_loaded", false);
                        if (getView() != null) {
                            // The message depends on whether a network is available when the
                            // failure arrives; without a view no snackbar is shown.
                            showSnackbar(getView(), getString(AppUtils.Companion.isNetworkAvailable(getContext()) ? R.string.error_server : R.string.internet_no_connection_subtitle));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.filters_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        filtersMenuItem = menu.findItem(R.id.action_filters);

        if (filtersMenuItem != null) {
            // The active icon is shown whenever the stored filter string is neither null nor
            // empty.
            filtersMenuItem.setIcon(!TextUtils.isEmpty(feedSettings.getSelectedShowcaseFilters()) ?
                    R.drawable.ic_filters_active :
                    R.drawable.ic_filters_default);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filters) {
            FiltersActivity.start(getActivity(), 2);
            return true;
        }
        // Returning false leaves any other item to the normal menu handling.
        return false;
    }

    @Override
    public final boolean isTitleVisible() {
        // The title appears only once the adapter reports at least one row.
        return adapter.getItemCount() > 0;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.application_name);
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        return false;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The presenter is cut off first, then the adapter, which lives on with the fragment, is
        // detached from the old RecyclerView; unbinding last sets the bound view fields to null.
        if (footerController != null) {
            footerController.contract = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // clear disposes every subscription made in onCreate and leaves the container usable.
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onRefresh() {
        // Does nothing while the fragment is detached or has no view.
        if (adapter == null || !isAdded() || recyclerView == null) {
            return;
        }

        // Online, paging restarts from the first page, and the spinner started by the gesture
        // stays until worker statuses call setLoading. Offline, the spinner is stopped and a
        // snackbar explains why.
        if (ConnectivityHelper.isNetworkConnected(getContext())) {
            endlessScrollListener.resetState();
            cursor = null;

            ShowcaseWorker.enqueueShowcaseLoad(null, feedSettings.getSelectedShowcaseFilters(), false);
        } else {
            setLoading(false);
            showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
        }
    }

    public final void setLoading(boolean loading) {
        // Keeps refreshing and the scroll listener's flag in step, so both know a load is under
        // way.
        refreshing = loading;

        endlessScrollListener.loading = loading;

        // Example: after a scroll load the cursor holds an id, so setLoading(true) shows the
        // footer placeholder and keeps the swipe spinner off; after a refresh has cleared the
        // cursor, the same call turns the spinner on and the footer off.
        if (cursor == null) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(loading);
            }
            adapter.setLoading(false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            adapter.setLoading(loading);
        }
    }
}
