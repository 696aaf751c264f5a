/*
 * Delivers the showcase category list from a network response to a FilterCallback, passing null
 * when the response or its body is missing, and calls onEmpty on any global error.
 */
package io.dordabex.android.network;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.models.ShowcaseCategoryModel;
import io.dordabex.android.ui.filters.FilterCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class ShowcaseCategoriesSubscriber extends NetworkDisposableObserver<Response<ArrayList<ShowcaseCategoryModel>>> {
    private final ProductRepository productRepository;
    private final FilterCallback filterCallback;

    public ShowcaseCategoriesSubscriber(ProductRepository productRepository, FilterCallback filterCallback) {
        this.productRepository = productRepository;
        this.filterCallback = filterCallback;
    }

    @Override
    public final void onSuccessful(Response<ArrayList<ShowcaseCategoryModel>> response) {
        List<ShowcaseCategoryModel> categories = response != null ? response.body() : null;
        if (categories != null) categories.size();
        // A null list still reaches onDataLoaded; only onGlobalError calls onEmpty.
        if (filterCallback != null) filterCallback.onDataLoaded(categories);
    }

    @Override
    public final void onGlobalError(int error, String message) {
        if (filterCallback != null) filterCallback.onEmpty();
    }
}
