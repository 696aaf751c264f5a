package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger2;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.settings.views.RegionListView;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import retrofit2.l;

/**
 * Base presenter whose region list view may be null while detached.
 */
public class BaseRegionPresenter {
    protected final Logger2 logger = Logger2.forName(BaseRegionPresenter.class.getSimpleName());
    public ProductRepository network;
    public CompositeDisposable disposables;
    public RegionListView regionView;

    public BaseRegionPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    /**
     * Fetches regions for the given value and shows them if a view is attached.
     */
    public final void loadRegions(String value) {
        disposables.a(network.getRegions(value).c(new NetworkDisposableObserver<l<ArrayList<RegionModel>>>() {
            @Override
            public void onSuccessful(l<ArrayList<RegionModel>> response) {
                if (regionView != null) {
                    regionView.showRegions(response.b);
                }
            }

            // Failures are ignored, so the view keeps whatever it showed before.
            @Override
            public void onGlobalError(int errCode, String message) {

            }
        }));
    }
}
