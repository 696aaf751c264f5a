package io.dordabex.android.ui.main.presenter;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.Logger2;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.request.FavoritesFilterRequestWithSearch;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.main.views.FavoriteView;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.List;

import okhttp3.ac;

import retrofit2.l;

public class FavoritesPresenter {

    //injected dependencies
    public a.a<ProductRepository> apiProvider;

    public ApiService favoritesApi;
    public SharedSystem preferences;

    //public variables
    public FavoriteView view;
    public io.reactivex.disposables.a disposables;

    //private logger variables
    private Logger2 log = Logger2.create(FavoritesPresenter.class.getSimpleName());
    public PresenterRequest request;
    //constructor

    public FavoritesPresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
        request = new PresenterRequest();
    }

    /**
     * Loads favorites on the io scheduler and delivers on the main thread. On failure the original
     * filter input is handed back through the request so the view can retry with it.
     */
    public final void loadFavorites(FavoritesFilterRequestWithSearch input) {
        disposables.a(apiProvider.a().apiService.getFavorites(input.getSortType(),
                input.getPriceDynamics(), input.getSiteName())
                .b(SchedulerProvider.io())
                .a(SchedulerProvider.mainThread())
                .c(new NetworkDisposableObserver<l<List<ItemFavoriteRealm>>>() {
                    @Override
                    public void onSuccessful(l<List<ItemFavoriteRealm>> response) {
                        if (view != null) {
                            // The response body may be null and is passed on unchecked.
                            view.onFavoritesLoaded(response.b);
                        }
                    }

                    @Override
                    public void onGlobalError(int code, String message) {
                        if (view != null) {
                            view.onFavoritesLoadFailed(request.putObject(input));
                        }
                    }
                }));
    }

    /**
     * A null favorite is ignored, so no request is made and no callback fires.
     */
    public final void removeFavorite(ItemFavoriteRealm favorite) {
        if (favorite == null) return;
        // The delete request carries id, site name and warehouse id. Both callbacks return the
        // same favorite object so the view can find the row it belongs to.
        disposables.a(favoritesApi.deleteFavorite(favorite.getId(), favorite.getSiteName(), favorite.getWarehouseId())
                .b(io.reactivex.e.a.b())
                .a(io.reactivex.a.b.a.a())
                .c(new NetworkDisposableObserver<l<ac>>() {
                    @Override
                    public void onSuccessful(l<ac> items) {
                        if (view != null) {
                            view.onFavoriteRemoved(favorite);
                        }
                    }

                    @Override
                    public void onGlobalError(int code, String messages) {
                        if (view != null) {
                            view.onFavoriteRemoveFailed(favorite);
                        }
                    }
                }));
    }

}
