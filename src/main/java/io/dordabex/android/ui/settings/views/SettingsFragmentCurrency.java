/*
 * Lets the user pick a display currency from a fixed list, saves the choice and then leaves the
 * screen. onCreate builds the list once with the stored currency marked, and onViewCreated hands
 * that same list to the adapter. A row click rewrites the marks and saves the code. It then either
 * leaves at once or, when the guest state is 2, first sends the code to the server. Leaving works
 * differently by device: tablets reset the right pane and hide the host toolbar, while phones
 * dismiss the fragment.
 */
package io.dordabex.android.ui.settings.views;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.CustomLanguage;
import io.dordabex.android.network.models.request.PushCurrencyUpdate;
import io.dordabex.android.ui.BackStackFragment;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.settings.adapters.CurrencyAdapter;
import io.dordabex.android.ui.view.views.ViewEmptyProductFragment;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SettingsFragmentCurrency extends BaseFragment implements ToolbarOptions{
    public static final String TAG = "SettingsFragmentCurrency";

    @BindView(R.id.currency_recycler_view)
    RecyclerView mCurrencyRecycler;

    @Inject
    public ProductRepository networkService;

    @Inject
    public SharedSystem settingsManager;

    @Inject
    public CompositeDisposable disposables;

    /**
     * Built in onViewCreated over the currencies list itself, so changes made to that list show
     * after notifyDataSetChanged.
     */
    CurrencyAdapter adapter;
    /**
     * Filled once in onCreate and kept across view recreation; the list order is the row order, so
     * a row position equals a list index.
     */
    private List<CustomLanguage> currencies;
    private Unbinder unbinder;
    /**
     * Set only when the attached context implements ToolbarHost, and cleared on detach; the tablet
     * paths below use it directly.
     */
    protected ToolbarHost toolbarHost;

    @Override
    public final String getLogTag() {
        return TAG;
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
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        ((App) getActivity().getApplication()).appComponent.inject(this);

        // Each entry below is marked selected when its code equals this stored value, so at most
        // one row starts selected, and none if the stored code is not one of the twenty listed.
        String selectedCurrency = settingsManager.getCurrency();
        currencies = new ArrayList<>();

        currencies.add(new CustomLanguage("USD", selectedCurrency.equals("USD")));
        currencies.add(new CustomLanguage("RUB", selectedCurrency.equals("RUB")));
        currencies.add(new CustomLanguage("EUR", selectedCurrency.equals("EUR")));
        currencies.add(new CustomLanguage("UAH", selectedCurrency.equals("UAH")));
        currencies.add(new CustomLanguage("PLN", selectedCurrency.equals("PLN")));
        currencies.add(new CustomLanguage("GBP", selectedCurrency.equals("GBP")));
        currencies.add(new CustomLanguage("BRL", selectedCurrency.equals("BRL")));
        currencies.add(new CustomLanguage("CAD", selectedCurrency.equals("CAD")));
        currencies.add(new CustomLanguage("SGD", selectedCurrency.equals("SGD")));
        currencies.add(new CustomLanguage("NZD", selectedCurrency.equals("NZD")));
        currencies.add(new CustomLanguage("AUD", selectedCurrency.equals("AUD")));
        currencies.add(new CustomLanguage("INR", selectedCurrency.equals("INR")));
        currencies.add(new CustomLanguage("JPY", selectedCurrency.equals("JPY")));
        currencies.add(new CustomLanguage("MXN", selectedCurrency.equals("MXN")));
        currencies.add(new CustomLanguage("IDR", selectedCurrency.equals("IDR")));
        currencies.add(new CustomLanguage("TRY", selectedCurrency.equals("TRY")));
        currencies.add(new CustomLanguage("KRW", selectedCurrency.equals("KRW")));
        currencies.add(new CustomLanguage("SEK", selectedCurrency.equals("SEK")));
        currencies.add(new CustomLanguage("CLP", selectedCurrency.equals("CLP")));
        currencies.add(new CustomLanguage("CHF", selectedCurrency.equals("CHF")));

        // Needed so that onPrepareOptionsMenu is called, which is where the tablet toolbar is set
        // up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.Companion.setFragmentScreen(this, "currency_screen");
        View view = inflater.inflate(R.layout.fragment_currency_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Row clicks are routed to onCurrencyClicked with the clicked row view.
        adapter = new CurrencyAdapter(currencies, this::onCurrencyClicked);

        mCurrencyRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mCurrencyRecycler.setLayoutManager(llm);
        mCurrencyRecycler.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Skips unbinding when onCreateView never bound this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    /**
     * Click on a currency
     *
     * @param view clicked item, its tag holds the position
     */
    private void onCurrencyClicked(final View view) {
        // Each row's tag holds its adapter position; for example, tapping the third row gives 2,
        // which selects EUR.
        int position = (int) view.getTag();
        // Sets the state true only at the clicked index and false everywhere else, so exactly one
        // currency is marked after a click.
        for (int i = 0; i < currencies.size(); i++){
            currencies.get(i).setState(position == i);
        }
        // The choice is saved locally before any network call, so it is kept even if the server
        // update below fails.
        settingsManager.setCurrency(getContext(), currencies.get(position).getName());
        //Notify adapter
        adapter.notifyDataSetChanged();

        //Only design version 2 sends the currency to the server
        if (settingsManager.getGuestState() != 2) {
            // Guest states other than 2 leave right away and send no request.
            navigateBackAfterChange();
            return;
        }

        // Sends the code just saved in settingsManager; the request runs on the io scheduler and
        // its results arrive on the main thread, so the callbacks may touch views.
        disposables.add(networkService.apiService.updateCurrency(new PushCurrencyUpdate(settingsManager.getCurrency()))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<ResponseBody>>() {
                    @Override
                    public final void onSuccessful(Response<ResponseBody> response) {
                        // The screen is left only after the server accepts the change.
                        navigateBackAfterChange();
                    }

                    @Override
                    public final void onGlobalError(int code, String codeDescription) {
                        // On error the change stays saved locally and the screen stays open; only
                        // a warning is logged.
                        logger.warning("code: " + code + ", message: " + (codeDescription != null ? codeDescription : "null"));
                    }
                }));
    }

    private void navigateBackAfterChange() {
        AnalyticsUtils.Companion.logFragmentEvent(this, "event_change_currency", null);
        // This may run from a network callback after the fragment was removed, so nothing
        // navigates unless it is still added.
        if (isAdded()) {
            //Is tablet
            if (settingsManager.isTablet()) {
                if (getActivity() != null) {
                    //Select empty page
                    ((MainTabletActivity) getActivity()).showRightFragment(ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)), false);
                    //Highlight the first settings item
                    List<Fragment> fragment = getActivity().getSupportFragmentManager().getFragments();


                    // Searches the fragments held by the activity's manager, both directly and one
                    // level inside a BackStackFragment, and highlights item 0 in each
                    // SettingsFragment found.
                    for (Fragment item : fragment) {
                        if (item instanceof SettingsFragment) {
                            ((SettingsFragment) item).highlightSelectedItem(0);
                        }

                        //Settings fragment hosted inside a back stack container
                        if (item instanceof BackStackFragment) {
                            Fragment inner = ((BackStackFragment) item).getCurrentFragment();
                            if (inner instanceof SettingsFragment) {
                                ((SettingsFragment) inner).highlightSelectedItem(0);
                            }
                        }
                    }
                }
                // Hides the host toolbar that onPrepareOptionsMenu made visible for this screen.
                if (toolbarHost.getToolbar() != null) {
                    toolbarHost.getToolbar().setVisibility(View.GONE);
                }
            }
            //Is phone
            else {
                // On phones the fragment is dismissed through its fragment manager.
                AppUtils.Companion.dismissSafely(getFragmentManager());
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Phones leave the menu and toolbar untouched.
        if (settingsManager.isTablet()) {
            Toolbar toolbar = toolbarHost.getToolbar();
            // The toolbar belongs to the host, so items left by an earlier screen are cleared
            // before this screen's title is set.
            toolbar.getMenu().clear();
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.settings_currency));

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width in density-independent pixels. For example, 1200 px at density 2.0 gives 600
            // dp, which is below 750 and shows the arrow in portrait. 1600 px at 2.0 gives 800 dp
            // and hides it.
            float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

            //Back arrow only on narrow portrait screens
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                    dpWidth < 750) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_left_black);
                toolbar.setNavigationOnClickListener(this::onBackClicked);
            } else {
                // Clearing the icon here matters because the shared toolbar may still show an
                // arrow from an earlier screen or orientation.
                toolbar.setNavigationIcon(null);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    private void onBackClicked(final View view) {
        // getActivity returns null while the fragment is detached; the host is cast to
        // MainTabletActivity because this listener is only installed on tablets.
        if (getActivity() != null) {
            ((MainTabletActivity) getActivity()).applyNavigationFont();
        }
    }

    /**
     * Returns true for every item, so this fragment consumes all menu selections.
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
                    // On narrow portrait tablets a home press does not navigate by itself; it
                    // installs onHomeClicked as the toolbar's navigation listener for later
                    // clicks.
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

    private void onHomeClicked(final View view) {
        if (getActivity() != null) {
            ((MainTabletActivity) getActivity()).applyNavigationFont();
        }
    }


    @Override
    public final String getTitle() {
        return getString(R.string.settings_currency);
    }

    /**
     * These ToolbarOptions answers ask for a back button but hide the title, the toolbar menu and
     * search for this screen.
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
