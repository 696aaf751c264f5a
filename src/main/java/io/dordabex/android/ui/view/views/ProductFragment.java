/*
 * Shows one product page and keeps its favorite (tracking) state in step with local Realm storage,
 * a FavoritePresenter and background FavoriteWorker jobs. onCreate injects dependencies and may
 * replace the inherited product with a detached copy of a stored favorite or history entry. It
 * then binds the presenter and observes unique WorkManager work keyed by the product id. Add and
 * remove requests are queued as worker jobs, and onWorkInfoChanged applies their results to the
 * favorites count and layout. Presenter callbacks rebuild the product from the returned favorite
 * while keeping its count, target and price history. Two preference streams, subscribed for the
 * life of the view, refresh the data or the push switch.
 */
package io.dordabex.android.ui.view.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.work.WorkManager;
import androidx.work.WorkStatus;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.arch.FavoriteWorker;
import io.dordabex.android.common.holder.PriceNotificationHolder;
import io.dordabex.android.common.holder.PriceViewHolder;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.network.model.request.NotificationPrice;
import io.dordabex.android.common.network.model.response.ItemFavoritePriceHistory;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.tablet.views.MainTabletActivity;
import io.dordabex.android.ui.view.favorite.FavoritePresenter;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Fills in the hooks of the shared contract ProductFragment; the product, dataLayout and favorite
 * fields used here belong to that parent.
 */
public final class ProductFragment extends io.dordabex.android.common.fragment.contract.ProductFragment implements FavoriteView {

    /** The product page that every main tab selects when one is set; none is set by default. */
    public static ProductFragment defaultFragment;

    /**
     * The three injected fields stay null until appComponent.inject runs in onCreate, so nothing
     * may touch them before that call.
     */
    @Inject
    public CompositeDisposable disposables;
    @Inject
    public ProductRepository repository;
    @Inject
    public SharedSystem sharedPrefs;
    /**
     * Created at most once in onCreate; its view link is cleared in onDestroy.
     */
    private FavoritePresenter presenter;
    /**
     * Holds the two preference subscriptions made in onViewCreated; clear() in onDestroyView ends
     * them but keeps the container usable when the view is created again.
     */
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    /**
     * Puts only the four identifying strings into the arguments, so position, button state and the
     * share and push flags are left unset.
     */
    public static ProductFragment newInstance(String id, String warehouse, String shopId, String siteName) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID_KEY, id);
        bundle.putString(WAREHOUSE_ID_KEY, warehouse);
        bundle.putString(STORE_ID_KEY, shopId);
        bundle.putString(REGION_KEY, siteName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, but also fixes position 0 and sets the product button state to true.
     */
    public static ProductFragment newInstanceWithDefaults(String id, String warehouse, String shopId, String siteName) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID_KEY, id);
        bundle.putString(WAREHOUSE_ID_KEY, warehouse);
        bundle.putString(STORE_ID_KEY, shopId);
        bundle.putString(REGION_KEY, siteName);
        bundle.putInt(POSITION_KEY, 0);
        bundle.putBoolean(PRODUCT_BUTTON_STATE_KEY, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds the share and push flags to the same four identifying strings.
     */
    public static ProductFragment newInstanceWithFlags(String id, String warehouse, String shopId, String siteName, boolean sharing, boolean settings) {
        ProductFragment fragment = new ProductFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(FAVORITE_SHARE_KEY, sharing);
        bundle.putBoolean(FAVORITE_PUSH_KEY, settings);
        bundle.putString(PRODUCT_ID_KEY, id);
        bundle.putString(WAREHOUSE_ID_KEY, warehouse);
        bundle.putString(STORE_ID_KEY, shopId);
        bundle.putString(REGION_KEY, siteName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isMultiProduct() {
        // True for any guest state other than 2.
        return sharedPrefs.getGuestState() != 2;
    }

    @Override
    public boolean isPushAllowed() {
        return sharedPrefs.isNotificationOn();
    }

    @Override
    public String getDeviceId() {
        return sharedPrefs.getItemInfo().getDeviceId();
    }

    @Override
    public boolean hasToolbar() {
        return sharedPrefs.isTablet();
    }

    @Override
    public PriceViewHolder.TrackListener getPriceListener() {
        return new PriceViewHolder.TrackListener() {
            @Override
            public void onTrackingChanged(boolean tracking) {

                // Only guest state 2 may change tracking: a tracked product is removed and an
                // untracked one added; any other state shows the sign-up prompt, which requires
                // the host to be a BaseMainActivity.
                if (sharedPrefs.getGuestState() == 2) {
                    if (tracking) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    ((BaseMainActivity) getActivity()).showSignupRequired(product);
                }

            }

            @Override
            public void onDataChanged() {
                // The analytics event fires only on the first data change, while the counter is
                // still 0; for example the first call logs and sets it to 1, and later calls only
                // increment it.
                if (priceTabTotal == 0) {
                    AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
                    AnalyticsUtils.Companion.logFragmentEvent(ProductFragment.this, "event_price_tab_click", null);
                }
                priceTabTotal++;
            }
        };
    }

    @Override
    public PriceNotificationHolder.PriceNotificationListener getSettingsListener() {
        return new PriceNotificationHolder.PriceNotificationListener() {
            @Override
            public void onNotifyToggled(boolean notification) {
                // Skips everything while the fragment is not attached to a context.
                if (getContext() != null) {

                    // Checks run in order: guest state, then system-level notification permission,
                    // then the requested value. In the first two cases nothing is saved, so
                    // notifyAdapterChanged rebinds the list and the switch returns to its stored
                    // state.
                    if (sharedPrefs.getGuestState() != 2) {
                        ((BaseMainActivity) getActivity()).showSignupRequired(product);
                        dataLayout.notifyAdapterChanged();
                    } else if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
                        showNotificationPrompt();
                        dataLayout.notifyAdapterChanged();
                    } else if (notification) {

                        // Turning tracking on while the app-level notification preference is off
                        // shows a dialog first instead of toggling.
                        if (!sharedPrefs.isNotificationOn()) {
                            showNotificationDialog();
                        } else {
                            toggleFavorite();
                        }
                    } else {
                        // Turning it off goes straight to pushFavoriteState with false.
                        pushFavoriteState(notification);
                    }
                }
            }


            @Override
            public void onPriceSelected(final NotificationPrice notificationPrice, final boolean target) {

                // With no product loaded the choice is dropped rather than sent to the presenter.
                if (product == null) {
                    return;
                }

                presenter.setPriceLimit(product, product.getWarehouseId(), notificationPrice, target);
            }
        };
    }

    @Override
    public void saveFavorite(boolean notifiction) {
        // The shop id is parsed from the product with a new Gson instance on every call.
        presenter.saveFavorite(product.getId(), product.getShopId(new Gson()), product.getWarehouseId(), notifiction);
    }

    @Override
    public String getShareText() {
        // Looks up the product's shop by a case-insensitive name match and returns the name as
        // stored in the repository list; it returns null when the product has no shop name or no
        // shop matches.
        String shopName = product.getShopName(new Gson());
        List<ShopsModel> shops = repository.getShops();

        if (shopName != null) {
            for (ShopsModel shop : shops) {
                if (shop.getShopName().equalsIgnoreCase(shopName)) {
                    return shop.getShopName();
                }
            }
        }

        return null;
    }

    @Override
    public int getOpenIconResId() {

        // Same case-insensitive shop lookup, returning that shop's color value, or 0 when there is
        // no match.
        String shopName = product.getShopName(new Gson());
        List<ShopsModel> shops = repository.getShops();

        if (shopName != null) {
            for (ShopsModel shop : shops) {
                if (shop.getShopName().equalsIgnoreCase(shopName)) {
                    return shop.getShopColor();
                }
            }
        }

        return 0;
    }

    @Override
    public String getOpenLabel() {

        // Same lookup, returning the matched shop's image URL, or null when there is no match.
        String shopName = product.getShopName(new Gson());
        List<ShopsModel> shops = repository.getShops();

        if (shopName != null) {
            for (ShopsModel shop : shops) {
                if (shop.getShopName().equalsIgnoreCase(shopName)) {
                    return shop.getImageUrl();
                }
            }
        }

        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every path for the home button returns true, including the tablet case where nothing is
        // done.
        if (id == android.R.id.home) {
            if (sharedPrefs.isTablet()) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();

                // The width is converted to dp; for example, 1536 px at density 2.0 gives 768 dp,
                // which is not below 750, so a tablet in portrait with that width takes no action.
                float w = metrics.widthPixels / metrics.density;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && w < 750f) {
                    // When the activity's back-pressed flag is set, it is reset first so the next
                    // home press is not treated the same way, then the event is logged and the
                    // product is opened from the source; otherwise the details are opened.
                    if (getActivity() instanceof BaseMainActivity && ((BaseMainActivity) getActivity()).getBackPressed()) {
                        ((BaseMainActivity) getActivity()).setBackPressed(false);
                        AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
                        AnalyticsUtils.Companion.logFragmentEvent(this, "product_page_back_event", "param_top_button");
                        openInStore();
                        openProductFromSource("options item selected");
                    } else {
                        openDetails();
                    }
                }
            } else {

                // Phone path: the same back-pressed branch applies, but without the flag the
                // fragment is dismissed through dismissSafely.
                if (getActivity() instanceof BaseMainActivity && ((BaseMainActivity) getActivity()).getBackPressed()) {
                    ((BaseMainActivity) getActivity()).setBackPressed(false);
                    AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
                    AnalyticsUtils.Companion.logFragmentEvent(this, "product_page_back_event", "param_top_button");
                    openInStore();
                    openProductFromSource("options item selected");
                } else {
                    AppUtils.Companion companion = AppUtils.Companion;
                    AppUtils.Companion.dismissSafely(ProductFragment.this.getFragmentManager());
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openInStore() {

        // The key is marked before the event is logged, so the event fires at most once; it
        // applies only when a product exists and its site name equals the given site, ignoring
        // case.
        if (!sharedPrefs.isFirstConversionDone("first_product_page_back_event_ali") && product != null && product.getSiteName().equalsIgnoreCase("aliexpress")) {

            Logger.verbose("FirstKey first_product_page_back_event_ali");
            sharedPrefs.markFirstConversion("first_product_page_back_event_ali");
            AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
            AnalyticsUtils.Companion.logFragmentEvent(this, "first_product_page_back_event_ali", null);
        }
    }

    @Override
    public boolean isSharingEnabled() {
        // Stays true only until dismissSettings marks the same key, and only for products whose
        // site name matches, ignoring case.
        return !sharedPrefs.isFirstConversionDone("first_open_item_on_ali") && product.getSiteName().equalsIgnoreCase("aliexpress");
    }

    @Override
    public void dismissSettings() {
        // Marks the key read by isSharingEnabled and logs the event through the context rather
        // than the fragment.
        Logger.verbose("FirstKey first_open_item_on_ali");

        sharedPrefs.markFirstConversion("first_open_item_on_ali");
        AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
        AnalyticsUtils.Companion.logEvent(getContext(), "first_open_item_on_ali", null);
    }

    @Override
    public boolean isFavorite(String uid){
        // Counts Realm favorites with this id on the repository's realm instance; any nonzero
        // count counts as a favorite.
        return repository.realm.where(ItemFavoriteRealm.class).equalTo("id", uid).findAll().size() != 0;
    }

    @Override
    public void registerPush(FullPushBody fullPush) {
        presenter.registerPush(fullPush);
    }

    @Override
    public void loadProductDetails(String id, String shopId, String warehouseId, String siteName) {
        // Only the id and warehouseId parameters are used; the shop id and region are taken from
        // the current product.
        presenter.loadProductDetails(id, product.getShopId(new Gson()), warehouseId, product.getSiteRegion());
    }

    @Override
    public void addFavorite() {
        // Queues the add job; its result reaches onWorkInfoChanged through the observer registered
        // in onCreate.
        FavoriteWorker.enqueueAddItem(
                product.getShopId(new Gson()),
                product.getId(),
                product.getWarehouseId(),
                product.getSiteRegion(),
                product.isPriceLimitEnabled(),
                product.getPriceLimit(),
                product.getPriceLimitCurrency());
    }

    @Override
    public void removeFavorite() {
        // The delete job is keyed by site name, while the add job uses the site region.
        FavoriteWorker.enqueueDeleteItem(
                product.getId(),
                product.getWarehouseId(),
                product.getSiteName());
    }

    private void onWorkInfoChanged(List<WorkStatus> workInfos) {
        Logger.verbose("onChanged");

        // If there are no matching work info, do nothing
        if (workInfos == null || workInfos.size() <= 0) {
            return;
        }

        // Each status in the list is handled in turn; states other than FAILED and SUCCEEDED are
        // ignored.
        for (WorkStatus workInfo : workInfos) {
            Logger.verbose("workStatus " + workInfo.getState());
            switch (workInfo.getState()) {
                case FAILED:
                    // The product is not changed on failure, so rebinding the adapter redraws the
                    // tracking control from the current product.
                    if (this.isAdded() && dataLayout != null) {
                        dataLayout.notifyAdapterChanged();
                    }
                    // With a network, the server error is shown only in guest state 2; without a
                    // network, the no-connection message is always shown.
                    if (AppUtils.Companion.isNetworkAvailable(getContext())) {
                        if (sharedPrefs.getGuestState() == 2) {
                            showSnackbarWithPadding(dataLayout, getString(R.string.error_server),
                                    (int) getResources().getDimension(R.dimen.button_open_product_height));
                        }
                    } else {
                        showSnackbarWithPadding(
                                dataLayout,
                                getString(R.string.internet_no_connection_subtitle),
                                (int) getResources().getDimension(R.dimen.button_open_product_height));
                    }
                    break;
                case SUCCEEDED:
                    // Output flags tell an add apart from a delete; both default to false, so
                    // output with neither key changes nothing. For example, a successful add moves
                    // a count of 5 to 6.
                    if (workInfo.getOutputData().getBoolean(FavoriteWorker.addItemKey, false)) {

                        if (dataLayout != null) {
                            product.setPushEnabled(true);
                        }
                        product.setFavoritesCount(product.getFavoritesCount() + 1);
                        dataLayout.setProduct(product);
                        setFavorite(true);
                    } else if (workInfo.getOutputData().getBoolean(FavoriteWorker.deleteItemKey, false)) {

                        // A successful delete lowers the count by one and clears the favorite
                        // flag.
                        product.setFavoritesCount(product.getFavoritesCount() - 1);
                        dataLayout.setProduct(product);
                        setFavorite(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void openDetails() {
        // Assumes the host activity is a MainTabletActivity whenever one is attached.
        if (getActivity() != null) {
            ((MainTabletActivity) getActivity()).applyNavigationFont();
        }
    }

    @Override
    public void openSettings() {
        ((BaseMainActivity) getActivity()).showSignupRequired(product);
    }


    ////////////// LIFECYCLE //////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection has to happen before the repository is used in the next steps.
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).appComponent.inject(this);

        ItemFavoriteRealm favorite = repository.getFavorite(product.getId());
        ItemFavoriteHistoryRealm favoriteHistory = null;

        if(favorite != null){
            // copyFromRealm gives a detached copy, so the object does not depend on the live Realm
            // instance afterwards.
            favorite = repository.realm.copyFromRealm(favorite);
        }

        if(favorite != null){
            this.favorite = true;
            // A stored favorite takes precedence over history and marks the page as a favorite.
            product = ProductRepository.favoriteToProduct(favorite, getContext());
        } else {
            this.favorite = false;

            // History is consulted only when there is no favorite; with neither, the inherited
            // product is kept unchanged.
            favoriteHistory =  repository.getFavoriteHistory(product.getId());

            if(favoriteHistory != null){
                favoriteHistory = repository.realm.copyFromRealm(favoriteHistory);
            }

            if(favoriteHistory != null){
                product = ProductRepository.toProduct(favoriteHistory);
            }
        }

        // An existing presenter is reused; only the view link is set again.
        if (presenter == null) {
            presenter = new FavoritePresenter(getContext());
        }
        presenter.setView(this);

        // The unique work name joins productIdKey with the product id, so only this product's jobs
        // are observed; observing with this fragment as owner stops the callbacks once its
        // lifecycle ends.
        WorkManager.getInstance()
         .getStatusesForUniqueWork(FavoriteWorker.productIdKey + product.getId())
         .observe(this, workInfos -> {
             onWorkInfoChanged(workInfos);
         });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each value emitted by the string preference triggers updateAllData; errors and
        // completion are ignored.
        viewDisposables.add(
                repository.observeStringPref()
                        .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                String value = (String) o;
                                Logger logger = ProductFragment.this.logger;
                                Logger.verbose("getSharedPrefCurrency onNext " + value);
                                ProductFragment.this.updateAllData();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
        // Each boolean value updates the push switch, but only while the layout exists; errors are
        // logged.
        viewDisposables.add(
                repository.observeBooleanPref()
                        .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                            @Override
                            public void onNext(Object o) {
                                Boolean value = (Boolean) o;
                                Logger logger = ProductFragment.this.logger;
                                Logger.verbose("getSharedPrefNotification onNext " + value);
                                if (ProductFragment.this.dataLayout != null) {
                                    ProductFragment.this.dataLayout.setPushNotification(value);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger logger = ProductFragment.this.logger;
                                Logger.verbose(e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped before the view is torn down, so onNext cannot touch a
        // destroyed layout.
        viewDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes this fragment as the presenter's view before destruction.
        if (presenter != null) {
            presenter.setView(null);
        }
        super.onDestroy();
    }

    @Override
    public void onFavoriteUpdated(ItemFavoriteRealm item, boolean resubscribing) {
        // The item is saved first. Count, target and history are read before the product is
        // replaced and written back afterwards, so these values survive the rebuild.
        repository.saveObject(item);

        long count = product.getFavoritesCount();
        long target = product.getFavoritesTarget();
        List<ItemFavoritePriceHistory> history = product.getPriceHistory();

        product = ProductRepository.favoriteToProduct(item, getContext());
        product.setFavoritesCount(count);
        product.setFavoritesTarget(target);
        product.setPriceHistory(history);
        // The custom tracking event is logged only when a price limit is enabled on the rebuilt
        // product.
        if (product.isPriceLimitEnabled()) {
            AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
            AnalyticsUtils.Companion.logFragmentEvent(this, "custom_track_price_event", null);
        }

        if (dataLayout != null) {
            // Passes the resubscribing flag along with the new product to the layout.
            dataLayout.changePosition(product, resubscribing);

        }
    }

    @Override
    public void onUpdateError() {
        // The message depends on network availability: server error with a connection,
        // no-connection text without one.
        showSnackbarWithPadding(
                dataLayout,
                getString(AppUtils.Companion.isNetworkAvailable(getContext()) ? R.string.error_server : R.string.internet_no_connection_subtitle),
                (int) getResources().getDimension(R.dimen.button_open_product_height));
    }

    @Override
    public void onFavoriteLoaded(ItemFavoriteRealm item) {
        repository.saveObject(item);

        long count = product.getFavoritesCount();
        long target = product.getFavoritesTarget();
        List<ItemFavoritePriceHistory> history = product.getPriceHistory();

        product = ProductRepository.favoriteToProduct(item, getContext());
        product.setFavoritesCount(count);
        product.setFavoritesTarget(target);
        product.setPriceHistory(history);

        // Unlike onFavoriteUpdated, a load redraws all data rather than repositioning the layout.
        refreshData();

        // A favorite with push enabled also turns on the app-level notification preference, so
        // isPushAllowed returns true from then on.
        if (item.isPushEnabled()) {
            AnalyticsUtils.Companion helper = AnalyticsUtils.Companion;
            AnalyticsUtils.Companion.logFragmentEvent(this, "track_price_event", null);
            sharedPrefs.setNotificationOn(getContext(), true);
        }
    }

    @Override
    public void onLoadError() {
        showSnackbarWithPadding(
                dataLayout,
                getString(AppUtils.Companion.isNetworkAvailable(getContext()) ? R.string.error_server : R.string.internet_no_connection_subtitle),
                (int) getResources().getDimension(R.dimen.button_open_product_height));
        // After showing the error, the data is still redrawn from the existing product.
        refreshData();
    }

    @Override
    public void onPushToggled(boolean push) {
        product.getId();
        product.getSiteName();
        // The two getters above discard their results; only saveFavorite acts, passing the new
        // push value to the presenter.
        saveFavorite(push);
    }

    @Override
    public void onPushError() {
        showSnackbarWithPadding(
                dataLayout,
                getString(AppUtils.Companion.isNetworkAvailable(getContext()) ? R.string.error_server : R.string.internet_no_connection_subtitle),
                (int) getResources().getDimension(R.dimen.button_open_product_height));
    }

    @Override
    public boolean isSearchVisible() {
        // The search entry is hidden on this page.
        return false;
    }

}
