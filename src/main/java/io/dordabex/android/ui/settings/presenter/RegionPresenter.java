/*
 * Loads the region list for a RegionPickerView, either directly or after updating push settings.
 * With onlyRegions true, userToken goes straight to getRegions. Otherwise a PushRegionUpdate built
 * from userToken is sent first. The region in the PushSettings response then drives the region
 * query through flatMap. Both branches show the list on success and an error on failure, and they
 * skip the view when it is null.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.request.PushRegionUpdate;
import io.dordabex.android.network.models.response.PushSettings;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.settings.views.RegionPickerView;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import retrofit2.Response;

public final class RegionPresenter {
    private ProductRepository network;
    private CompositeDisposable disposables;
    public RegionPickerView regionView;

    public RegionPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    public void setRegionView(RegionPickerView regionView) {
        this.regionView = regionView;
    }

    public void loadRegions(boolean onlyRegions, String userToken) {
        if (onlyRegions) {
            disposables.add(network.getRegions(userToken).subscribeWith(new NetworkDisposableObserver<Response<ArrayList<RegionModel>>>() {
                @Override
                public void onSuccessful(Response<ArrayList<RegionModel>> response) {
                    if (regionView != null) {
                        regionView.showRegions(response.body());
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
            // flatMap forwards errors from both the update and the follow-up getRegions, so a
            // failure in either step reaches onGlobalError of this one observer.
            disposables.add(network.updatePushSettings(new PushRegionUpdate(userToken))
                    .flatMap(this::regionsFromPushResponse)
                    .subscribeWith(new NetworkDisposableObserver<Response<ArrayList<RegionModel>>>() {
                        @Override
                        public void onSuccessful(Response<ArrayList<RegionModel>> response) {
                            if (regionView != null) {
                                regionView.showRegions(response.body());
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
     * Declared throws Exception to match RxJava's Function.apply, which the method reference in
     * flatMap implements.
     */
    private io.reactivex.ObservableSource<Response<ArrayList<RegionModel>>> regionsFromPushResponse(Response<PushSettings> response) throws Exception {
        // A missing body does not fail the chain: getRegions is still called, with null, for
        // example after an empty reply to the settings update.
        return network.getRegions(response.body() != null ? ((PushSettings)response.body()).getRegion() : null);
    }
}
