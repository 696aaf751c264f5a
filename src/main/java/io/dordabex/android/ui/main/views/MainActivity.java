/*
 * Builds launch intents that carry a product, page or tab choice as extras, and turns those extras
 * into a bottom-navigation tab plus, where asked, a fragment pushed onto a tab. handleIntent posts
 * selectTabFromIntent, which reads the extras in a fixed priority: page index, then product id,
 * then error code, then tab id, and otherwise the products tab. Fragments are added through
 * addFragment with either a fixed tab index or currentTab. A back press tries a web view's own
 * history, then the base class's handling, then the fragment back stack, and only then sends the
 * user to the home screen.
 */
package io.dordabex.android.ui.main.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import io.dordabex.android.App;
import io.dordabex.android.R;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.models.response.ItemProduct;
import io.dordabex.android.ui.BackStackFragment;
import io.dordabex.android.ui.main.BaseMainActivity;
import io.dordabex.android.ui.settings.views.SettingsFragmentNotifications;
import io.dordabex.android.ui.view.views.ProductFragment;
import io.dordabex.android.utils.feed.CustomWebView;

import java.util.List;

public class MainActivity extends BaseMainActivity {

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, MainActivity.class);
    }

    /**
     * Marks the launch as a share through shareExtra, which selectTabFromIntent turns into the
     * back-pressed flag. The warehouse id goes under siteExtra and the shop under warehouseExtra,
     * and selectTabFromIntent reads them back under the same keys, so both sides must change
     * together.
     */
    public static Intent newIntentWithProductData(Activity activity, String itemId, String warehouseId, String shop, String region) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(shareExtra, true);
        intent.putExtra(idExtra, itemId);
        intent.putExtra(siteExtra, warehouseId);
        intent.putExtra(warehouseExtra, shop);
        intent.putExtra(regionExtra, region);
        return intent;
    }

    /**
     * Sets pushExtra to 3 and no page index, so selectTabFromIntent skips its switch, finds
     * idExtra and opens a ProductFragment on tab 0 with the push flag true; shareExtra is absent,
     * so the back-pressed flag becomes false.
     */
    public static Intent newIntentWithTabData(Activity activity, String itemId, String warehouseId, String shop, String region) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(pushExtra, 3);
        intent.putExtra(idExtra, itemId);
        intent.putExtra(siteExtra, warehouseId);
        intent.putExtra(warehouseExtra, shop);
        intent.putExtra(regionExtra, region);
        return intent;
    }

    public static Intent newIntentWithPage(Activity activity, int pagePosition, int tabPosition, String shop) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(pageIndexExtra, pagePosition);
        // Tab positions 2 and 3 travel in pushExtra and any other value in productTabExtra.
        // Example: newIntentWithPage(a, 3, 4, null) stores productTabExtra 4, which
        // selectTabFromIntent turns into the settings tab plus the notifications fragment.
        if ((tabPosition != 3) && (tabPosition != 2)) {
            intent.putExtra(productTabExtra, tabPosition);
        } else {
            intent.putExtra(pushExtra, tabPosition);
        }
        if (shop != null) {
            intent.putExtra(shopExtra, shop);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((App) getApplication()).appComponent.inject(this);
        // Injection runs before super.onCreate, so the injected fields are already set while the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void handleIntent() {
        /* Deferred to the navigation view's message queue */
        bottomNavigationView.post(this::selectTabFromIntent);
    }

    private void selectTabFromIntent() {
        // Runs after a post, so the navigation view or the intent may be gone by then; either
        // being null ends the method with no change.
        if (bottomNavigationView == null || getIntent() == null) {
            return;
        }

        // Reset on every intent: true only when shareExtra was set, as newIntentWithProductData
        // does.
        setBackPressed(getIntent().getBooleanExtra(shareExtra, false));

        // A missing page index reads as -1 and falls through to the checks below; indexes 0 to 3
        // pick a tab and return, so any id, error or tab extra is then ignored.
        switch (getIntent().getIntExtra(pageIndexExtra, -1)) {
            case 0:
                bottomNavigationView.setSelectedItemId(R.id.action_products);
                return;
            case 1:
                bottomNavigationView.setSelectedItemId(R.id.action_store);
                return;
            case 2:
                bottomNavigationView.setSelectedItemId(R.id.action_showcase);
                return;
            case 3:
                bottomNavigationView.setSelectedItemId(R.id.action_settings);
                // Only the settings page reads productTabExtra; the value 4 pushes the
                // notifications fragment onto tab 3 after the tab is selected.
                if (getIntent().getIntExtra(productTabExtra, -1) == 4) {
                    addFragment(3, new SettingsFragmentNotifications(), true);
                }
                return;
        }

        if (getIntent().hasExtra(idExtra)) {
            bottomNavigationView.setSelectedItemId(R.id.action_products);
            // The product id takes priority over the error and tab extras; the fragment is given
            // the current back-pressed flag and whether pushExtra exists, not its value.
            addFragment(0, ProductFragment.newInstanceWithFlags(
                    getIntent().getStringExtra(idExtra),
                    getIntent().getStringExtra(warehouseExtra),
                    getIntent().getStringExtra(siteExtra),
                    getIntent().getStringExtra(regionExtra),
                    getBackPressed(), getIntent().hasExtra(pushExtra)
            ), true);
        } else if (getIntent().getIntExtra(errorExtra, 0) == 100) {
            bottomNavigationView.setSelectedItemId(R.id.action_store);
        } else if (getIntent().getIntExtra(tabExtra, -1) != -1) {
            // tabExtra holds a menu item id, which is passed straight to setSelectedItemId.
            bottomNavigationView.setSelectedItemId(getIntent().getIntExtra(tabExtra, 0));
        } else {
            bottomNavigationView.setSelectedItemId(R.id.action_products);
        }
    }

    @Override
    public final void setUpdateVisible(boolean visible) {

    }

    @Override
    public final void navigateToMenuItem(int itemId) {
        Logger.verbose("favorites navigationItemSelect");
        super.navigateToMenuItem(itemId);
        // Each of the four tab ids adds ProductFragment.defaultFragment on the current tab after
        // the base class has handled the selection; any other id adds nothing.
        switch (itemId) {
            case R.id.action_products:
                selectFragment(ProductFragment.defaultFragment);
                break;
            case R.id.action_store:
                selectFragment(ProductFragment.defaultFragment);
                break;
            case R.id.action_showcase:
                selectFragment(ProductFragment.defaultFragment);
                break;
            case R.id.action_settings:
                selectFragment(ProductFragment.defaultFragment);
                break;
        }
    }

    /** Shows the given fragment on the current tab, when there is one. */
    private void selectFragment(Fragment fragment) {
        if (fragment != null) {
            addFragment(currentTab, fragment, true);
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("wise", "on Back pressed");
        Fragment topFragment = currentTabFragment();
        // With the back-pressed flag set and a ProductFragment on top, the web view search is
        // skipped and the press goes straight to the handling below.
        if (getBackPressed() && topFragment instanceof ProductFragment) {
            Log.i("wise", "on Back pressed GOT OUR CASE");
        } else if (topFragment != null && topFragment instanceof BackStackFragment) {
            // Only the first ItemWebFragment child whose web view exists and can go back consumes
            // the press; other children are passed over.
            List<Fragment> childFragments = topFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : childFragments) {
                if (fragment instanceof ItemWebFragment) {
                    ItemWebFragment webFragment = (ItemWebFragment) fragment;
                    if ((((CustomWebView) webFragment.getViewById(R.id.custom_web_view)) != null && ((CustomWebView) webFragment.getViewById(R.id.custom_web_view)).canGoBack())) {
                        ((CustomWebView) webFragment.getViewById(R.id.custom_web_view)).goBack();
                        return;
                    }
                }
            }
        }
        // A visible back stack also counts as handled, and the method then returns without doing
        // anything else.
        if (handleBackPressed()) {
            Log.i("wise", "open good");
            return;
        } else if (BackStackFragment.hasVisibleBackStack(getSupportFragmentManager())) {
            Log.i("wise", "handle back press");
            return;
        }
        // Nothing took the press, so the home screen is started instead of finishing this
        // activity.
        try {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } catch (Exception e) {

        }
    }

    @Override
    public final Toolbar getToolbar() {
        return null;
    }

    @Override
    public final void onShareError(int position) {
        super.onShareError(position);
        addFragment(currentTab, AddProductFragment.newErrorInstance(position), true);
    }

    @Override
    public final void onShareSuccess(ItemProduct item) {
        super.onShareSuccess(item);
        // A shared product always opens on tab 0, whatever tab is current.
        addFragment(0, ProductFragment.newInstance(item.getId(), item.getWarehouseId(), item.getShopId(new com.google.gson.Gson()), item.getSiteRegion()), true);
    }

    @Override
    public void onFabClick() {
        super.onFabClick();
        addFragment(currentTab, AddProductFragment.newInstance(), true);
    }

}
