package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.ui.settings.views.RegionListView;

/**
 * Subscriber that forwards each emitted Boolean to the view.
 */
public final class BaseRegionPresenter$3 extends io.reactivex.observers.DisposableObserver {
    final BaseRegionPresenter presenter;
    final RegionListView view;

    public BaseRegionPresenter$3(BaseRegionPresenter presenter, RegionListView view) {
        super();
        this.presenter = presenter;
        this.view = view;
    }

    /**
     * A null Boolean is passed on as is; the cast only fails on other types.
     */
    public final void onNext(Object value){
        Boolean option = (Boolean) value;
        if (view != null) {
            view.setNotificationStatus(option);
        }
    }

    public final void onError(Throwable e){
    }

    public final void onComplete(){
    }
}
