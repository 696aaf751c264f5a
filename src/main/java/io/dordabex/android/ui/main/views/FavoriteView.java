package io.dordabex.android.ui.main.views;

import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import java.util.List;

/**
 * Screen that lists favorites and applies updates, selections and removals.
 */
public interface FavoriteView {

	void showFavorites(List<ItemFavoriteRealm> list);

	void onFavoriteUpdated(ItemFavoriteRealm favoriteItem);

	void onFavoriteSelected(ItemFavoriteRealm favoriteItem);

	/**
	 * deletePos is the position of the removed item in the shown list.
	 */
	void removeFavorite(int deletePos);
}
