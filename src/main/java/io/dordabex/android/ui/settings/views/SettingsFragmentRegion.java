/*
 * Shows a searchable list of regions passed in as arguments and lets the user switch region. A tap
 * checks connectivity, marks the row and asks RegionPresenter to load regions for the chosen code;
 * the presenter answers through showRegions or showRegionsError. On success the highest-priority
 * region returned is saved as the current one. Phones then close the screen, while tablets reset
 * the right pane and highlight the first settings item. On tablets a ToolbarSearchView sits in the
 * shared host toolbar, and its text changes filter the adapter through setQuery.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.BackStackFragment;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.main.views.search.SearchToolbar;
import io.dordabex.android.ui.settings.adapters.RegionAdapter;
import io.dordabex.android.ui.settings.presenter.RegionPresenter;
import io.dordabex.android.ui.view.views.ViewEmptyProductFragment;
import io.dordabex.android.utils.feed.ToolbarSearchView;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.ArrayList;
import java.util.Collections;

public class SettingsFragmentRegion extends BaseFragment implements
        ToolbarOptions, SearchToolbar, RegionPickerView {
    public static final String TAG = "SettingsFragmentRegion";

    /**
     * The list travels in the arguments under REGION_LIST so it survives re-creation;
     * onViewCreated reads it back with the same key.
     */
    public static SettingsFragmentRegion newInstance(ArrayList<RegionModel> regionList) {
        SettingsFragmentRegion fragment = new SettingsFragmentRegion();
        Bundle args = new Bundle();
        args.putParcelableArrayList("REGION_LIST", regionList);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.region_recycler_view) RecyclerView mRecyclerView;

    @Inject public SharedSystem preferences;
    @Inject public ProductRepository repository;
    @Inject public CompositeDisposable disposables;

    private Unbinder unbinder;
    /**
     * Set in onAttach only when the host implements ToolbarHost; onPause and the tablet branches
     * call it without a check, so they rely on such a host.
     */
    protected ToolbarHost toolbarHost;

    /**
     * Current search text; null means no search is active, which is what makes isBackVisible
     * return true.
     */
    private String query;
    private ToolbarSearchView searchView;

    private RegionAdapter adapter;
    private RegionPresenter presenter;

    /**
     * Passed as the source list to every filter call, and replaced by the presenter's result in
     * showRegions.
     */
    private ArrayList<RegionModel> regions = new ArrayList<>();

    @Override
    public final String getLogTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarHost) {
            toolbarHost = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        toolbarHost = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);

        // Built after injection because it needs the injected repository and disposables.
        presenter = new RegionPresenter(repository, disposables);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "region_screen");
        final View view = inflater.inflate(R.layout.fragment_region_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Views are bound on the line above, before the presenter gets this fragment as its view.
        presenter.setRegionView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Replaces the empty default with the list stored by newInstance.
            regions = getArguments().getParcelableArrayList("REGION_LIST");
        }
        // The stored region's name is passed in so the adapter can tell which row is the current
        // region.
        adapter = new RegionAdapter(getContext(), regions, this::onRegionSelected, preferences.getRegion().getName());

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_region);
    }

    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        return query == null;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    /**
     * Without a network the tap only shows a snackbar and leaves the selection unchanged.
     * Otherwise the row is marked before the request finishes. The presenter gets the region code
     * plus a flag that is false only when the stored guest state equals 2.
     */
    private void onRegionSelected(int position, RegionModel model) {
        if (!AppUtils.Companion.isNetworkAvailable(getContext())) {
            showSnackbar(getView(), getString(R.string.internet_no_connection_subtitle));
            return;
        }

        adapter.selectPosition(position);
        presenter.loadRegions(preferences.getGuestState() != 2, model.getCode());
    }

    @Override
    public final void showRegions(ArrayList<RegionModel> regions) {
        // Results arriving after the fragment has left its activity are dropped, since getString
        // and the fragment manager need an attached fragment.
        if (!isAdded()) {
            return;
        }

        AnalyticsUtils.Companion.logFragmentEvent(this, "event_change_region", null);

        if (regions != null) {
            this.regions = regions;

            // Sorts by descending priority so the first element ranks highest: priorities 3, 10, 5
            // become 10, 5, 3, and the region with 10 is stored.
            Collections.sort(this.regions, (r1, r2) -> r2.getPriority() - r1.getPriority());
            preferences.setRegion(getContext(), this.regions.get(0));
        }

        // Phones close this screen; tablets keep it and reset the surrounding panes instead.
        if (!preferences.isTablet()) {
            AppUtils.Companion.dismissSafely(getFragmentManager());
        } else {
            if (getActivity() != null) {
                ((MainTabletActivity) getActivity()).showRightFragment(
                        ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)), false);

                // A SettingsFragment may sit directly in the activity's fragment manager or inside
                // a BackStackFragment, so both places are checked and each match highlights item
                // 0.
                for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof SettingsFragment) {
                        ((SettingsFragment) fragment).highlightSelectedItem(0);
                    }
                    if (fragment instanceof BackStackFragment) {
                        Fragment currentFragment = ((BackStackFragment) fragment).getCurrentFragment();
                        if (currentFragment instanceof SettingsFragment) {
                            ((SettingsFragment) currentFragment).highlightSelectedItem(0);
                        }
                    }

                }
            }

            // Hides the shared toolbar once the right pane shows the empty placeholder.
            if (toolbarHost.getToolbar() != null) {
                toolbarHost.getToolbar().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void showRegionsError() {
        if (!isAdded() || getView() == null) {
            return;
        }
        // Redraws every row from the adapter's state after the failed request; the adapter is null
        // if the error arrives before onViewCreated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showSnackbar(getView(), getString(AppUtils.Companion.isNetworkAvailable(getContext())
                ? R.string.error_server
                : R.string.internet_no_connection_subtitle));
    }

    @Override
    public final void setQuery(String query) {
        // The stored query is what isBackVisible and getQuery report, and filtering always starts
        // from the full regions list.
        this.query = query;
        adapter.filterRegions(regions, query, getContext());
    }

    /**
     * Runs when the search text is cleared: resets the query, so isBackVisible is true again, and
     * turns the up button on if the activity has a support action bar.
     */
    @Override
    public final void showSearch() {
        this.query = null;
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar =
                    ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Runs when the search field expands and turns the up button off while it is in use.
     */
    @Override
    public final void hideSearch() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar =
                    ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public final String getQuery() {
        return query;
    }

    @Override
    public final ToolbarSearchView.StateHelp getStateHelp() {
        return ToolbarSearchView.StateHelp.DISABLE;
    }

    private void onBackClicked(View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    @Override
    public void onPause() {
        // onPrepareOptionsMenu adds a new search view to the shared toolbar each time; removing
        // the latest one here keeps it off the next screen's toolbar.
        Toolbar toolbar = toolbarHost.getToolbar();
        if (searchView != null) {
            toolbar.removeView(searchView);
        }
        super.onPause();
    }

    /**
     * Same rule as the notifications screen: phones dismiss on home, narrow tablet portrait only
     * rewires the navigation click, and every item counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (preferences.isTablet()) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int orientation = getResources().getConfiguration().orientation;
                // Width in dp, e.g. 1536 px at density 2.0 is 768 dp, which is not narrow, so no
                // back arrow is shown.
                float w = dm.widthPixels / dm.density;

                if (orientation == Configuration.ORIENTATION_PORTRAIT && w < 750) {
                    toolbarHost.getToolbar().setNavigationOnClickListener(this::onHomeClicked);
                }
            } else {
                AppUtils.Companion.dismissSafely(getFragmentManager());
            }
        }
        return true;
    }

    private void onHomeClicked(View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (preferences.isTablet()) {
            Toolbar toolbar = toolbarHost.getToolbar();
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            // A fresh search view is created on every prepare and is remembered so onPause can
            // remove it.
            searchView = new ToolbarSearchView(getContext());
            searchView.setToolbarTitle(getString(R.string.settings_region));
            searchView.configureSearch(false, new ToolbarSearchView.SearchTextListener() {

                @Override
                public void onSearchTextChanged(String text) {
                    setQuery(text);
                }

                @Override
                public void onSearchCleared() {
                    showSearch();
                }

                @Override
                public void onSearchExpanded() {
                    hideSearch();
                }
            });
            // Fills the toolbar's width, so the search view also carries the screen title set just
            // above.
            toolbar.addView(searchView, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT));

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int orientation = getResources().getConfiguration().orientation;
            float w = dm.widthPixels / dm.density;

            // Narrow portrait screens get a back arrow in the toolbar
            if (orientation == Configuration.ORIENTATION_PORTRAIT && w < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(this::onBackClicked);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.setRegionView(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
