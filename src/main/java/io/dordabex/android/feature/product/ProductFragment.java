/*
 * Instant-app version of the shared product fragment. It supplies the ProductDetailView hooks that
 * the base class calls, most of them as empty bodies or fixed values that turn off favorites,
 * push, settings and sharing. Favorite and price-tracking actions are sent to openInStore, which
 * shows a dialog offering the full app. A ProductPresenter is created in onCreate, fetches details
 * through loadProductDetails, and is detached in onDestroy.
 */
package io.dordabex.android.feature.product;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import io.dordabex.android.common.fragment.contract.ProductDetailView;
import io.dordabex.android.common.holder.PriceNotificationHolder;
import io.dordabex.android.common.holder.PriceViewHolder;
import io.dordabex.android.common.network.model.request.FullPushBody;
import io.dordabex.android.common.utils.AnalyticsUtils;
import io.dordabex.android.common.utils.AppUtils;
import io.dordabex.android.common.utils.feed.AlertDialogFragment;
import io.dordabex.android.feature.product.detail.ProductPresenter;

public final class ProductFragment extends io.dordabex.android.common.fragment.contract.ProductFragment implements ProductDetailView {

    private ProductPresenter presenter;

    // Creates a fragment for the given product, warehouse and shop ids.
    public static ProductFragment newInstance(String productId, String warehouseId, String storeId) {
        ProductFragment fragment = new ProductFragment();
        // The ids travel in the arguments bundle under the base class keys, so they are available
        // again when the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(PRODUCT_ID_KEY, productId);
        args.putString(WAREHOUSE_ID_KEY, warehouseId);
        args.putString(STORE_ID_KEY, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context comes from onCreate, when the fragment is attached; the presenter stays
        // bound to this fragment until onDestroy.
        if (presenter == null)
            presenter = new ProductPresenter(getContext());
        presenter.attachView(this);
    }

    @Override
    public String getShareText() {
        return getString(R.string.install_full_app);
    }

    @Override
    public int getOpenIconResId() {
        return ContextCompat.getColor(getContext(), R.color.colorPrimary);
    }

    @Override
    public final void openDetails() {}

    @Override
    public final void openSettings() {}

    @Override
    public final void addFavorite() {
        // Favorites are not stored here (saveFavorite and removeFavorite do nothing), so a tap
        // opens the install dialog instead.
        openInStore();
    }

    @Override
    public final void registerPush(FullPushBody pushBody) {}

    @Override
    public final void saveFavorite(boolean success) {}

    @Override
    public final void removeFavorite() {}

    @Override
    public final boolean isFavorite(String linkId) {
        return false;
    }

    @Override
    public final boolean isSearchVisible() {
        return false;
    }

    @Override
    public final boolean isMultiProduct() {
        return true;
    }

    @Override
    public final boolean isPushAllowed() {
        return false;
    }

    @Override
    public final void dismissSettings() {}

    @Override
    public final void loadProductDetails(String productId, String siteName, String warehouseId, String siteRegion) {
        // Forwards straight to the presenter, which reports back through the ProductDetailView
        // methods.
        presenter.loadProductDetails(productId, siteName, warehouseId, siteRegion);
    }

    @Override
    public final boolean hasToolbar() {
        // True only for large and xlarge screens, the inverse of the portrait lock in
        // MainActivityFeature, so a toolbar appears only where rotation is allowed.
        return ((getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    @Override
    public final PriceNotificationHolder.PriceNotificationListener getSettingsListener() {
        return null;
    }

    @Override
    public PriceViewHolder.TrackListener getPriceListener() {
        return new PriceViewHolder.TrackListener() {
            @Override
            public void onTrackingChanged(boolean tracking) {
                // Toggling tracking never changes any state here; it logs the tap and shows the
                // install dialog.
                AnalyticsUtils.Companion.logFragmentEvent(ProductFragment.this, "instant_app_add_to_favorite_button", null);
                openInStore();
            }

            @Override
            public void onDataChanged() {
                // priceTabTotal is inherited. The event is logged only on the first data change,
                // while the count is still 0, and each later call just increments it: three calls
                // log once and leave the count at 3.
                if (priceTabTotal == 0) {
                    AnalyticsUtils.Companion.logFragmentEvent(ProductFragment.this, "event_price_tab_click", null);
                }
                priceTabTotal++;
            }
        };
    }

    @Override
    public final String getOpenLabel() {
        return null;
    }

    @Override
    public final boolean isSharingEnabled() {
        return false;
    }

    @Override
    public final String getDeviceId() {
        return null;
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    private void openInStore() {
        if (AppUtils.Companion.isActivityDestroyed(getActivity()) && isAdded())
            return;

        // The dialog goes to the activity's fragment manager with no tag; each button dismisses it
        // and logs the user's choice.
        AlertDialogFragment
                .builder()
                .setTitle(getString(R.string.full_app_needed))
                .setDescription(getString(R.string.instant_app_error_subtitle))
                .setFirstButton(getString(R.string.install_full_app), dialog -> onInstallConfirmed(dialog))
                .setCancelButton(getString(R.string.maybe_later), dialog -> onInstallDeclined(dialog))
                .dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void onInstallConfirmed(AlertDialogFragment dialog) {
        // Opens the full app or its store page, then records acceptance before closing the dialog.
        AppUtils.Companion.openInAppOrStore(getActivity());

        AnalyticsUtils.Companion.logFragmentEvent(ProductFragment.this, "instant_app_install_message",
                "param_accept");

        dialog.dismiss();
    }

    private void onInstallDeclined(AlertDialogFragment dialog) {
        dialog.dismiss();

        AnalyticsUtils.Companion.logEvent(getContext(), "instant_app_install_message",
                "param_not_now");
    }
}
