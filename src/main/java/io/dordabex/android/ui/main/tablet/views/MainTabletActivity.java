/*
 * Runs the main screen with a bottom navigation bar and a right pane held in R.id.right_container,
 * whose visibility, app bar style and content follow the selected tab and product. handleIntent
 * posts getCurrentFragment, which decodes intents built by the static create methods, picks a tab
 * and may open a pane fragment. Navigation, share results, the FAB and state restore route through
 * showRightContent or showRightFragment. These filter the current tab's list by the selected
 * product id, place the fragment, and recompute pane visibility and app bar. selectedProduct and
 * updateVisible survive recreation through the saved state bundle.
 */
package io.dordabex.android.ui.main.tablet.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.ui.BackStackFragment;
import io.dordabex.android.ui.BaseListFragment;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.main.views.AddProductFragment;
import io.dordabex.android.ui.settings.views.SettingsFragmentNotifications;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.ui.view.views.ViewEmptyProductFragment;
import io.dordabex.android.utils.DeviceUtils;

public class MainTabletActivity extends BaseMainActivity {

    public static final String TAG = "MainTabletActivity";

    @BindView(R.id.second_layout) LinearLayout  secondLayout;
    @BindView(R.id.second_toolbar) Toolbar      secondToolbar;
    @BindView(R.id.app_bar_second) AppBarLayout secondAppBarLayout;

    /**
     * Recomputed from DeviceUtils in onCreate, onConfigurationChanged and onRestoreInstanceState;
     * when true the right pane stays visible even with a placeholder in it.
     */
    private boolean      isTabletLayout = false;
    /**
     * Product shown in the right pane, or null; navigation, applyNavigationFont and the FAB clear
     * it, and it is saved under STATE_RIGHT_CONTENT_KEY.
     */
    private ItemProduct  selectedProduct;

    private static final String STATE_RIGHT_CONTENT_KEY = MainTabletActivity.class.getSimpleName() + ".STATE_RIGHT_CONTENT";

    private static final String STATE_UPDATE_VISIBLE_KEY = MainTabletActivity.class.getSimpleName() + ".STATE_UPDATE_VISIBLE";

    public static Intent createIntent(final Activity activity) {
        return new Intent(activity, MainTabletActivity.class);
    }

    public static Intent createIntentForItem(final Activity activity, final String itemId, final String siteRegion, final String warehouseId, final String appRegion) {
        // No page index is set, so getCurrentFragment takes its default branch, where the id opens
        // a ProductFragment and the share flag turns back handling on.
        final Intent intent = new Intent(activity, MainTabletActivity.class);
        intent.putExtra(shareExtra, true);
        intent.putExtra(idExtra, itemId);
        intent.putExtra(siteExtra, siteRegion);
        intent.putExtra(warehouseExtra, warehouseId);
        intent.putExtra(regionExtra, appRegion);
        return intent;
    }

    public static Intent createIntentForType(final Activity activity, final String itemId, final String siteRegion, final String warehouseId, final String appRegion) {
        // pushExtra 2 also lands in the default branch, and its presence is passed on to the
        // ProductFragment as a flag.
        final Intent intent = new Intent(activity, MainTabletActivity.class);
        intent.putExtra(pushExtra, 2);
        intent.putExtra(idExtra, itemId);
        intent.putExtra(siteExtra, siteRegion);
        intent.putExtra(warehouseExtra, warehouseId);
        intent.putExtra(regionExtra, appRegion);
        return intent;
    }

    public static Intent createIntentForTab(final Activity activity, final int pageIndex, final int tabExtra) {
        final Intent intent = new Intent(activity, MainTabletActivity.class);
        intent.putExtra(pageIndexExtra, pageIndex);
        // Values 2 and 3 go into pushExtra and any other into productTabExtra; for example
        // pageIndex 3 with 4 selects settings and then opens the notification settings in the
        // right pane.
        if (tabExtra != 3 && tabExtra != 2) {
            intent.putExtra(productTabExtra, tabExtra);
        } else {
            intent.putExtra(pushExtra, tabExtra);
        }
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        ((App) getApplication()).appComponent.inject(this);
        // Injection runs before super.onCreate, so injected members are already set when the base
        // setup runs.
        super.onCreate(savedInstanceState);
        isTabletLayout = DeviceUtils.Companion.isTablet(this);
        // A placeholder or an empty right container hides the pane on phones; on tablets it is
        // always shown.
        secondLayout.setVisibility(isTabletLayout || isContentFragment(changeFragment()) ? View.VISIBLE : View.GONE);
        secondToolbar.setTitleTextAppearance(this, R.style.ToolBarTableRobotoStyle);
        // Each back stack change refreshes the right fragment and the second app bar, since
        // popping can change what the pane shows.
        getSupportFragmentManager().addOnBackStackChangedListener(this::moveBorderToMonitored);
    }

    private void moveBorderToMonitored() {
        if (getSupportFragmentManager() != null) {
            // This gives null when the right container is empty, so onResume is called only when a
            // fragment is present.
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.right_container);
            if (fragment != null) {
                fragment.onResume();
            }
            updateSecondAppBar(fragment);
        }
    }

    /**
     * Does nothing below API 21. A ProductFragment gets the drawable background and no elevation;
     * any other fragment, including null, gets the tab color and toolbar_elevation.
     */
    private void updateSecondAppBar(final Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fragment instanceof ProductFragment) {
                secondAppBarLayout.setBackgroundResource(R.drawable.receive_notification);
                ViewCompat.setElevation(secondAppBarLayout, 0.0F);
            } else {
                secondAppBarLayout.setBackgroundResource(R.color.tab_layout_background_color);
                ViewCompat.setElevation(secondAppBarLayout, getResources().getDimension(R.dimen.toolbar_elevation));
            }
        }
    }

    @Override
    public final void handleIntent() {
        // Posting delays intent decoding until the navigation view's queued message runs, after
        // the current setup pass finishes.
        bottomNavigationView.post(this::getCurrentFragment);
    }

    private void getCurrentFragment() {
        if (bottomNavigationView != null && getIntent() != null) {
            // A missing page index gives -1 and falls to the default branch, as with intents from
            // createIntentForItem and createIntentForType.
            int pageIndex = getIntent().getIntExtra(pageIndexExtra, -1);
            // Only intents carrying shareExtra as true pass true here.
            setBackPressed(getIntent().getBooleanExtra(shareExtra, false));
            switch (pageIndex) {
                case 0:
                    bottomNavigationView.setSelectedItemId(R.id.action_products);
                    break;
                case 1:
                    bottomNavigationView.setSelectedItemId(R.id.action_store);
                    break;
                case 2:
                    bottomNavigationView.setSelectedItemId(R.id.action_showcase);
                    break;
                case 3:
                    bottomNavigationView.setSelectedItemId(R.id.action_settings);
                    int tab = getIntent().getIntExtra(productTabExtra, -1);
                    // Only tab 4 opens a pane fragment; any other value just selects settings.
                    if (tab == 4) {
                        showRightFragment(new SettingsFragmentNotifications(), false);
                    }
                    break;
                default:
                    // Order matters: an item id wins over error code 100, which wins over an
                    // explicit tab.
                    if (getIntent().hasExtra(idExtra)) {
                        bottomNavigationView.setSelectedItemId(R.id.action_products);
                        showRightFragment(ProductFragment.newInstanceWithFlags(getIntent().getStringExtra(idExtra), getIntent().getStringExtra(warehouseExtra),
                                                                               getIntent().getStringExtra(siteExtra), getIntent().getStringExtra(regionExtra), getBackPressed(), getIntent().hasExtra(pushExtra)),
                                          false);
                    } else if (getIntent().getIntExtra(errorExtra, 0) == 100) {
                        bottomNavigationView.setSelectedItemId(R.id.action_store);
                    } else {
                        // tabExtra here holds a menu item id passed straight to setSelectedItemId;
                        // -1 means absent and falls back to the products tab.
                        int targetTab = getIntent().getIntExtra(tabExtra, -1);
                        if (targetTab != -1) {
                            bottomNavigationView.setSelectedItemId(getIntent().getIntExtra(tabExtra, 0));
                        } else {
                            bottomNavigationView.setSelectedItemId(R.id.action_products);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.verbose("config " + newConfig.orientation);
        isTabletLayout = DeviceUtils.Companion.isTablet(this);
        // Below the large-screen size the activity is rebuilt from scratch; on large screens it
        // stays and only the app bar style is refreshed for the fragment in the right pane.
        if (!DeviceUtils.Companion.isLargeScreen(this)) {
            recreate();
        } else {
            updateSecondAppBar(getSupportFragmentManager().findFragmentById(R.id.right_container));
        }
    }

    private boolean updateVisible = false;

    @Override
    public final void setUpdateVisible(final boolean isVisible) {
        // Only stored here; it is saved with the instance state and, when true,
        // onRestoreInstanceState shows the update message again.
        updateVisible = isVisible;
    }

    @Override
    public final void navigateToMenuItem(int item) {
        super.navigateToMenuItem(item);
        Logger.verbose("favorites navigationItemSelect");

        // Switching tabs drops the selected product, so showRightContent then filters the list
        // with a null id.
        selectedProduct = null;
        // Store and settings get a placeholder with the empty-settings text, products and showcase
        // one with no text; any other id leaves the pane as it is.
        switch (item) {
            case R.id.action_store:
                showRightContent(ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)));
                break;
            case R.id.action_products:
                showRightContent(ViewEmptyProductFragment.newInstance(null));
                break;
            case R.id.action_showcase:
                showRightContent(ViewEmptyProductFragment.newInstance(null));
                break;
            case R.id.action_settings:
                showRightContent(ViewEmptyProductFragment.newInstance(getString(R.string.settings_empty_settings)));
                break;
        }
        // Makes onPrepareOptionsMenu run again for the new pane fragment.
        invalidateOptionsMenu();
    }

    private Fragment changeFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.right_container);
    }

    private static boolean isContentFragment(final Fragment fragment) {
        // Compares simple class names: null and ViewEmptyProductFragment count as empty, any other
        // fragment as content.
        return fragment != null && !ViewEmptyProductFragment.class.getSimpleName().equals(fragment.getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // When the base class does not consume back, the home screen is started instead of
        // finishing the activity; a missing home activity is ignored.
        if (!handleBackPressed()) {
            try {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Replaces the pane fragment, optionally on the back stack, while showRightContent uses
     * addToRightContainer; both first filter the current tab's list by the selected product id,
     * null when none.
     */
    public final void showRightFragment(final Fragment fragment, final boolean addToBackStack) {
        final String productId = selectedProduct != null ? selectedProduct.getId() : null;
        loadRegion(productId);
        replaceFragment(fragment, addToBackStack, R.id.right_container);
        secondLayout.setVisibility(isTabletLayout || isContentFragment(fragment) ? View.VISIBLE : View.GONE);
        updateSecondAppBar(fragment);
    }

    private void showRightContent(final Fragment fragment) {
        final String productId = selectedProduct != null ? selectedProduct.getId() : null;
        loadRegion(productId);
        addToRightContainer(fragment);
        secondLayout.setVisibility(isTabletLayout || isContentFragment(fragment) ? View.VISIBLE : View.GONE);
        updateSecondAppBar(fragment);
    }

    /**
     * Resets the pane: visible only on tablets, any content fragment removed, selection cleared
     * and the list filter reset with null.
     */
    public final void applyNavigationFont() {
        secondLayout.setVisibility(isTabletLayout ? View.VISIBLE : View.GONE);
        final Fragment fragment = changeFragment();
        if (isContentFragment(fragment)) {
            removeFragment(fragment);
        }
        selectedProduct = null;
        loadRegion((String) null);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final Fragment fragment = changeFragment();
        if (fragment != null) {
            // Set on each prepare so the pane fragment contributes its items to the options menu.
            fragment.setHasOptionsMenu(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onShareError(final int errorCode) {
        super.onShareError(errorCode);
        // Any open ProductFragment is removed first so the error screen takes its place.
        removeFragmentByTag(ProductFragment.TAG);
        showRightContent(AddProductFragment.newErrorInstance(errorCode));
    }

    @Override
    public final void onShareSuccess(final ItemProduct product) {
        super.onShareSuccess(product);
        // Stored before building the fragment so showRightContent filters by the shared product's
        // id.
        selectedProduct = product;
        removeFragmentByTag(ProductFragment.TAG);
        showRightContent(ProductFragment.newInstance(selectedProduct.getId(), product.getWarehouseId(), selectedProduct.getShopId(new Gson()), selectedProduct.getSiteRegion()));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // ItemProduct goes in as a Parcelable; null is stored when no product is selected.
        outState.putParcelable(STATE_RIGHT_CONTENT_KEY, selectedProduct);
        outState.putBoolean(STATE_UPDATE_VISIBLE_KEY, updateVisible);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        updateVisible = savedInstanceState.getBoolean(STATE_UPDATE_VISIBLE_KEY, false);
        isTabletLayout = DeviceUtils.Companion.isTablet(this);

        selectedProduct = savedInstanceState.getParcelable(STATE_RIGHT_CONTENT_KEY);
        // With a saved product the pane shows it again without forcing; otherwise it falls back to
        // the empty placeholder.
        if (selectedProduct != null) {
            showProduct(selectedProduct, false);
        } else {
            showRightContent(ViewEmptyProductFragment.newInstance(null));
        }
        if (updateVisible) {
            showUpdateMessage();
        }

        if (!DeviceUtils.Companion.isLargeScreen(this)) {
            // On smaller screens the current tab's back stack fragment is dropped; its tag joins
            // the class name, current tab and products tab, so tab 0 and products tab 1 give
            // BackStackFragment0.1.
            removeFragmentByTag(BackStackFragment.class.getSimpleName() + currentTab + "." + preferences.getCurrentProductsTab());
        }
    }

    public final void showProduct(final ItemProduct productItem, final boolean force) {
        setBackPressed(false);
        selectedProduct = productItem;
        final ProductFragment fragment = findViewsFragment();
        // An open ProductFragment for the same id is reused; a different id or no open fragment
        // builds a new ProductFragment.
        if (fragment != null && fragment.product != null && fragment.product.getId().equals(productItem.getId())) {
            showRightContent(fragment);
        } else {
            if (force) {
                showRightContent(ProductFragment.newInstance(selectedProduct.getId(), selectedProduct.getWarehouseId(), selectedProduct.getShopId(new Gson()), selectedProduct.getSiteRegion()));
            } else {
                showRightContent(ProductFragment.newInstance(selectedProduct.getId(), selectedProduct.getWarehouseId(), selectedProduct.getShopId(new Gson()), selectedProduct.getSiteRegion()));
            }
        }
    }

    /**
     * The argument is applied as a filter to the list fragment inside the current tab's back stack
     * container; nothing happens when the tab is not a BackStackFragment or its child is not a
     * BaseListFragment.
     */
    private void loadRegion(String region) {
        Fragment findFragmentById = currentTabFragment();
        if (findFragmentById instanceof BackStackFragment) {
            Fragment backStackFragment = findFragmentById.getChildFragmentManager().findFragmentById(R.id.fragment_back_stack);
            if (backStackFragment instanceof BaseListFragment) {
                ((BaseListFragment) backStackFragment).applyFilter(region);
            }
        }
    }

    @Override
    public final Toolbar getToolbar() {
        // The base class gets the right-pane toolbar.
        return secondToolbar;
    }

    @Override
    public void onFabClick() {
        super.onFabClick();
        selectedProduct = null;
        // Guest state 2 opens the add form in the right pane without back stack; otherwise it is
        // pushed onto the current tab's stack.
        if (preferences.getGuestState() == 2) {
            showRightFragment(AddProductFragment.newInstance(), false);
        } else {
            addFragment(currentTab, AddProductFragment.newInstance(), true);
        }
    }
}
