/*
 * Callbacks for a favorites screen: list loaded, load error by request code, deleting, and delete
 * failure.
 */
package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import java.util.List;

public interface FavoriteView {

	void onFavoritesListLoaded(List<ItemFavoriteRealm> list);

	void onFavoritesError(int request);

	void deleteFavorite(ItemFavoriteRealm favoriteItem);

	void onDeleteFailed(ItemFavoriteRealm favoriteItem);
}
