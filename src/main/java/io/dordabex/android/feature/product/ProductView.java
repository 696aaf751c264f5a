/*
 * Callbacks from SharePresenter: the share result comes first, then the product-detail result.
 * MainActivityFeature implements them.
 */
package io.dordabex.android.feature.product;

import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;
import io.dordabex.android.feature.product.network.model.response.ItemShareFeature;

public interface ProductView {

    void onShareSuccess(ItemShareFeature shareFeature);

    void onShareError(int codeError);

    void onParseContentSuccess(ItemProductFeature productItem);

    void onParseContentError();
}
