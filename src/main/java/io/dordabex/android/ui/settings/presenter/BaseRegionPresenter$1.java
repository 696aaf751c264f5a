package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.ui.settings.views.RegionListView;

/**
 * Subscriber that shows each emitted region name.
 */
public final class BaseRegionPresenter$1 extends io.reactivex.observers.DisposableObserver {
    final BaseRegionPresenter presenter;
    final RegionListView view;

    public BaseRegionPresenter$1(BaseRegionPresenter presenter, RegionListView view) {
        super();
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * Items must be Strings; anything else throws ClassCastException.
     */
    public final void onNext(Object value){
        String areaName = (String) value;
        if (view != null) {
            view.setSelectedCurrency(areaName);
        }
    }

    public final void onError(Throwable e){
    }

    public final void onComplete(){
    }
}
