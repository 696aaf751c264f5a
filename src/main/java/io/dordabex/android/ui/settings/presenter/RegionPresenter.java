package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.PushRegionUpdate;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.settings.views.RegionPickerView;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import retrofit2.l;

/**
 * Loads regions either directly or after first updating push settings.
 */
public final class RegionPresenter {
    private ProductRepository network;
    private CompositeDisposable disposables;
    public RegionPickerView regionView;

    public RegionPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    /**
     * When onlyRegions is true the token goes straight to getRegions; otherwise push settings are
     * updated first and their region is used.
     */
    public void loadRegions(boolean onlyRegions, String userToken) {
        if (onlyRegions) {
            // Adding to the bag lets the owner dispose the request; the view is also null-checked
            // in case it detached.
            disposables.a(network.getRegions(userToken).c(new NetworkDisposableObserver<l<ArrayList<RegionModel>>>() {
                @Override
                public void onSuccessful(l<ArrayList<RegionModel>> response) {
                    if (regionView != null) {
                        regionView.showRegions(response.b);
                    }
                }

                @Override
                public void onGlobalError(int errCode, String message) {
                    if (regionView != null) {
                        regionView.showRegionsError();
                    }
                }
            }));
        } else {
            // Two chained calls: the push settings response decides the argument of the regions
            // request.
            disposables.a(network.updatePushSettings(new PushRegionUpdate(userToken))
                    .a(this::regionsFromPushResponse)
                    .c(new NetworkDisposableObserver<l<ArrayList<RegionModel>>>() {
                        @Override
                        public void onSuccessful(l<ArrayList<RegionModel>> response) {
                            // Both branches handle results the same way, so the view cannot tell
                            // which path ran.
                            if (regionView != null) {
                                regionView.showRegions(response.b);
                            }
                        }

                        @Override
                        public void onGlobalError(int errCode, String message) {
                            if (regionView != null) {
                                regionView.showRegionsError();
                            }
                        }
                    }));
        }
    }

    /**
     * A push response with no body still makes a request, with a null region argument.
     */
    private io.reactivex.l regionsFromPushResponse(l response) throws Exception {
        return network.getRegions(response.b != null ? ((PushSettings)response.b).getRegion() : null);
    }
}
