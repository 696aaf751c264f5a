package io.dordabex.android.ui.view.favorite;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import retrofit2.l;

/**
 * Loads the favorite record and passes it to the view.
 */
public final class FavoritePresenter$2 extends NetworkDisposableObserver<l<ItemFavoriteRealm>> {
    final FavoritePresenter presenter;

    public FavoritePresenter$2(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccessful(l<ItemFavoriteRealm> response) {
        // A successful response with a null body is ignored without notifying the view.
        if (response.a.a()) {
            ItemFavoriteRealm itemFavoriteRealm = response.b;
            if (itemFavoriteRealm != null && this.presenter.view != null) {
                this.presenter.view.onFavoriteLoaded(itemFavoriteRealm);
            }
        }
    }

    @Override
    public final void onGlobalError(int status, String error) {
        // Every failure status ends in the same onLoadError callback.
        if (this.presenter.view != null) {
            this.presenter.view.onLoadError();
        }
    }
}
