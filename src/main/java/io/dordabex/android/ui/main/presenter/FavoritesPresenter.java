/*
 * Loads the user's favorite items and deletes single favorites through the network layer, passing
 * each result to the attached FavoriteView. The constructor fills the public fields through the
 * app component's inject call. Both requests are added to disposables, subscribe on an io
 * scheduler and deliver on the main thread. Every callback checks view for null first, so results
 * arriving while no view is attached are dropped.
 */
package io.dordabex.android.ui.main.presenter;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.network.model.request.PresenterRequest;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.account.ApiService;
import io.dordabex.android.network.models.request.FavoritesFilterRequestWithSearch;
import io.dordabex.android.network.models.response.ItemFavoriteRealm;
import io.dordabex.android.ui.main.views.FavoriteView;
import io.dordabex.android.utils.preferences.SharedSystem;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FavoritesPresenter {

    //injected dependencies
    public dagger.Lazy<ProductRepository> apiProvider;

    public ApiService favoritesApi;
    public SharedSystem preferences;

    //public variables
    public FavoriteView view;
    public io.reactivex.disposables.CompositeDisposable disposables;

    //private logger variables
    private Logger log = Logger.create(FavoritesPresenter.class.getSimpleName());
    public PresenterRequest request;
    //constructor

    public FavoritesPresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
        request = new PresenterRequest();
    }

    /**
     * Sends the sort type, price dynamics and site name from the filter. On failure the view
     * receives the result of request.putObject(input); the error code and message are not passed
     * on.
     */
    public final void loadFavorites(FavoritesFilterRequestWithSearch input) {
        disposables.add(apiProvider.get().apiService.getFavorites(input.getSortType(),
                input.getPriceDynamics(), input.getSiteName())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<List<ItemFavoriteRealm>>>() {
                    @Override
                    public void onSuccessful(Response<List<ItemFavoriteRealm>> response) {
                        if (view != null) {
                            view.onFavoritesListLoaded(response.body());
                        }
                    }

                    @Override
                    public void onGlobalError(int code, String message) {
                        if (view != null) {
                            view.onFavoritesError(request.putObject(input));
                        }
                    }
                }));
    }

    /**
     * Does nothing for a null favorite; otherwise it deletes by id, site name and warehouse id.
     * Both outcomes hand the same favorite object back to the view, either for deleteFavorite or
     * for onDeleteFailed.
     */
    public final void removeFavorite(ItemFavoriteRealm favorite) {
        if (favorite == null) return;
        disposables.add(favoritesApi.deleteFavorite(favorite.getId(), favorite.getSiteName(), favorite.getWarehouseId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NetworkDisposableObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSuccessful(Response<ResponseBody> items) {
                        if (view != null) {
                            view.deleteFavorite(favorite);
                        }
                    }

                    @Override
                    public void onGlobalError(int code, String messages) {
                        if (view != null) {
                            view.onDeleteFailed(favorite);
                        }
                    }
                }));
    }

}
