/*
 * Lets the user pick an app language from a list passed in through the arguments, saves it and
 * restarts the app. A choice is written to preferences first. If the network is up, the region
 * list is then fetched for the new language and sorted by priority, and the top entry is stored as
 * the region before the restart. When the guest state is 2, the language is first pushed to the
 * server, and the region returned by that call, upper-cased, keys the region request. On tablets
 * the host toolbar is restyled, with a back arrow only on narrow portrait screens.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.fragment.BaseFragment;
import io.dordabex.android.common.fragment.ToolbarHost;
import io.dordabex.android.common.fragment.ToolbarOptions;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.PushRegionUpdate;
import io.dordabex.android.network.models.response.ItemLanguage;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.settings.adapters.LanguageAdapter;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Response;

public class SettingsFragmentLanguage extends BaseFragment implements ToolbarOptions {
    public static final String TAG = "SettingsFragmentLanguage";

    public interface LanguageChangeListener {
        void languageChange(final String language);
    }

    @BindView(R.id.language_recycler_view)
    RecyclerView mLanguageRecycler;

    @Inject
    public ProductRepository networkService;

    @Inject
    public SharedSystem settingsManager;

    @Inject
    public CompositeDisposable disposables;

    LanguageAdapter adapter;
    /**
     * Starts empty so the adapter still has a list when no arguments were given; onCreateView
     * replaces it with the argument list.
     */
    ArrayList<ItemLanguage> languages = new ArrayList<>();

    private Unbinder unbinder;
    /**
     * Set only when the attached context implements ToolbarHost, and cleared on detach; the tablet
     * toolbar code below uses it directly.
     */
    protected ToolbarHost toolbarHost;

    /**
     * Stores the list in the arguments under "LANGUAGE_LIST", which onCreateView reads back, so
     * the list survives fragment recreation.
     */
    public static SettingsFragmentLanguage newInstance(final ArrayList<ItemLanguage> languages) {
        SettingsFragmentLanguage fragment = new SettingsFragmentLanguage();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("LANGUAGE_LIST", languages);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (context instanceof ToolbarHost) {
            this.toolbarHost = (ToolbarHost) context;
        }
    }

    @Override
    public void onDetach() {
        this.toolbarHost = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ((App) getActivity().getApplication()).appComponent.inject(this);

        // Needed so that onPrepareOptionsMenu runs and can set up the tablet toolbar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "language_screen");
        View view = inflater.inflate(R.layout.fragment_language_settings, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            languages = getArguments().getParcelableArrayList("LANGUAGE_LIST");
        }

        // The adapter is rebuilt each time the view is created, with onLanguageChanged as the
        // callback that receives the chosen language string.
        adapter = new LanguageAdapter(languages, getContext(), this::onLanguageChanged);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mLanguageRecycler.setLayoutManager(manager);
        mLanguageRecycler.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending push and region requests so that their callbacks, which restart the app,
        // do not run after the view is gone.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    /**
     * Language was changed
     *
     * @param language new language
     */
    private void onLanguageChanged(final String language) {
        // Both the preferences and the editor may be null here; the value is written only when an
        // editor exists, but applyEditor receives the editor either way.
        SharedPreferences.Editor editor = null;
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_change_language", null);
        SharedPreferences preferences = settingsManager.getPrefs();
        if (preferences != null) {
            editor = preferences.edit();
        }
        if (editor != null) {
            editor.putString("language", language);
        }
        // The language is saved before any request, so it is kept even when the requests below
        // fail or are skipped.
        settingsManager.applyEditor(editor);

        // When offline, the app restarts at once with the saved language and the stored region
        // stays unchanged.
        if (!AppUtils.Companion.isNetworkAvailable(getContext())) {
            closeScreen();
            return;
        }

        //Only design version 2 sends the region to the server first
        if (settingsManager.getGuestState() != 2) {
            // Requests regions for the language read back from settingsManager.
            disposables.add(networkService.getRegions(settingsManager.getLanguage())
                    .subscribeWith(new NetworkDisposableObserver<Response<ArrayList<RegionModel>>>() {
                        @Override
                        public final void onSuccessful(Response<ArrayList<RegionModel>> response) {
                            // With a null or empty body nothing is stored and the app is not
                            // restarted.
                            if (response.body() != null && response.body().size() != 0) {
                                ArrayList<RegionModel> regions = response.body();
                                // Sorts in place by descending priority; for example, priorities
                                // 1, 5, 3 become 5, 3, 1. Because response.body() returns this
                                // same list, index 0 below is the highest-priority region.
                                Collections.sort(regions, (o1, o2) -> o2.getPriority() - o1.getPriority());
                                settingsManager.setRegion(getContext(), response.body().get(0));
                                closeScreen();
                            }
                        }

                        @Override
                        public final void onGlobalError(int code, String codeDescription) {
                            // On error the language stays saved and the app restarts without a
                            // region change.
                            closeScreen();
                        }
                    }));
            return;
        }

        // Pushes the language first; flatMap starts the region request only after the push
        // response arrives, so the two calls run in sequence.
        disposables.add(networkService.updatePushSettings(new PushRegionUpdate(settingsManager.getLanguage()))
                .flatMap(r -> requestRegions(r))
                .subscribeWith(new NetworkDisposableObserver<Response<ArrayList<RegionModel>>>() {
                    @Override
                    public final void onSuccessful(Response<ArrayList<RegionModel>> response) {
                        // Handled as in the branch above: an empty body keeps the screen open, and
                        // otherwise the top-priority region is stored and the app restarted.
                        if (response.body() != null && response.body().size() != 0) {
                            ArrayList<RegionModel> regions = response.body();
                            Collections.sort(regions, (o1, o2) -> o2.getPriority() - o1.getPriority());
                            settingsManager.setRegion(getContext(), response.body().get(0));
                            closeScreen();
                        }
                    }

                    @Override
                    public final void onGlobalError(int code, String codeDescription) {
                        closeScreen();
                    }
                }));
    }

    private io.reactivex.ObservableSource<Response<ArrayList<RegionModel>>> requestRegions(final Response<PushSettings> response) throws Exception {
        // Uses the region from the push response, upper-cased, so "us" becomes "US"; with no body,
        // null is passed as the region key.
        return networkService.getRegions(response.body() != null ? response.body().getRegion().toUpperCase() : null);
    }

    private void closeScreen() {
        // Offline, successful and failed language changes all end here, restarting the app from
        // the current activity.
        AppUtils.Companion.restartApp(getActivity());
    }

    /**
     * Click on back arrow
     */
    private void onBackClicked(final View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();

    }

    /**
     * Consumes every menu item by returning true. On narrow portrait tablets a home press only
     * installs onHomeClicked as the toolbar listener for later clicks. On phones it dismisses the
     * fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Home button
        if (item.getItemId() == android.R.id.home) {
            //Is tablet
            if (settingsManager.isTablet()) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
                //Narrow portrait screen
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                        dpWidth < 750) {
                    toolbarHost.getToolbar().setNavigationOnClickListener(this::onHomeClicked);
                }
            }
            //Is phone
            else {
                AppUtils.Companion.dismissSafely(getFragmentManager());
            }
        }

        return true;
    }

    /**
     * Reached only from the tablet path, where the host is cast to MainTabletActivity to reapply
     * its navigation font.
     */
    private void onHomeClicked(final View view) {
        ((MainTabletActivity) getActivity()).applyNavigationFont();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (settingsManager.isTablet()) {

            Toolbar toolbar = toolbarHost.getToolbar();
            // Clears items that earlier screens left on the shared host toolbar before this
            // screen's title is set.
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.select_language));

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Uses the same 750 dp threshold; for example, 1200 px at density 2.0 is 600 dp, which
            // gets the back arrow in portrait.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

            //Back arrow only on narrow portrait screens
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    dpWidth < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(this::onBackClicked);
            } else {
                // Clearing the icon matters because the host toolbar may still carry an arrow from
                // a previous state.
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.select_language);
    }

    /**
     * These ToolbarOptions answers ask for a back button but hide the title, the toolbar menu and
     * search.
     */
    @Override
    public final boolean isTitleVisible() {
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        return true;
    }

    @Override
    public final boolean isToolbarMenuVisible() {
        return false;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }
}
