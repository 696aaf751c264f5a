package io.dordabex.android.ui.view.favorite;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import retrofit2.Response;

/**
 * Loads the favorite record and passes it to the view.
 */
public final class FavoritePresenter$2 extends NetworkDisposableObserver<Response<ItemFavoriteRealm>> {
    final FavoritePresenter presenter;

    public FavoritePresenter$2(FavoritePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccessful(Response<ItemFavoriteRealm> response) {
        // A successful response with a null body is ignored without notifying the view.
        if (response.isSuccessful()) {
            ItemFavoriteRealm itemFavoriteRealm = response.body();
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
