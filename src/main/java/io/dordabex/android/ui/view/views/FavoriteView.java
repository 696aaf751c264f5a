/*
 * Callbacks FavoritePresenter uses for favorite saves, price-limit updates and push toggles, on
 * top of the product detail contract this interface extends.
 */
package io.dordabex.android.ui.view.views;

import io.dordabex.android.common.fragment.contract.ProductDetailView;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;

public interface FavoriteView extends ProductDetailView {
    void onLoadError();

    void onFavoriteLoaded(ItemFavoriteRealm itemFavoriteRealm);

    void onUpdateError();

    /**
     * enabled is the isPriceChange value passed to setPriceLimit.
     */
    void onFavoriteUpdated(ItemFavoriteRealm itemFavoriteRealm, boolean enabled);

    void onPushError();

    void onPushToggled(boolean enabled);

}
