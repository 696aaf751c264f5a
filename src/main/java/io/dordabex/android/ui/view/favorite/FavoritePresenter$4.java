package io.dordabex.android.ui.view.favorite;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import retrofit2.Response;

/**
 * Handles an update of a favorite record, keeping the requested enabled flag for the view
 * callback.
 */
public final class FavoritePresenter$4 extends NetworkDisposableObserver<Response<ItemFavoriteRealm>> {
    final FavoritePresenter presenter;
    final boolean enabled;

    public FavoritePresenter$4(FavoritePresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void onSuccessful(Response<ItemFavoriteRealm> response) {
        // The response status is not checked; any non-null body counts as updated.
        ItemFavoriteRealm itemFavoriteRealm = response.body();
        if (itemFavoriteRealm != null && this.presenter.view != null) {
            this.presenter.view.onFavoriteUpdated(itemFavoriteRealm, this.enabled);
        }
    }

    @Override
    public final void onGlobalError(int status, String error) {
        if (this.presenter.view != null) {
            this.presenter.view.onUpdateError();
        }
    }
}
