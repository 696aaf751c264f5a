package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.settings.views.RegionListView;

/**
 * Subscriber that shows each emitted region model.
 */
public final class BaseRegionPresenter$2 extends io.reactivex.observers.DisposableObserver {
    final BaseRegionPresenter presenter;
    final RegionListView view;

    public BaseRegionPresenter$2(BaseRegionPresenter presenter, RegionListView view) {
        super();
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Items must be RegionModel instances or the cast throws.
     */
    public final void onNext(Object value){
        RegionModel region = (RegionModel) value;
        if (view != null) {
            view.setSelectedRegion(region);
        }
    }

    public final void onError(Throwable e){
    }

    public final void onComplete(){
    }
}
