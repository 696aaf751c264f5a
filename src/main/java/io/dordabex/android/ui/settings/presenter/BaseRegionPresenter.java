/*
 * Keeps a RegionListView in step with stored settings and loads region lists. bindView subscribes
 * three observers: a string preference, region changes, and a boolean preference. Their values
 * reach the view as the selected currency, the selected region and the notification status. These
 * subscriptions live in a private container that unbindView clears, apart from the injected
 * disposables that hold network calls, so unbinding stops preference updates without cancelling
 * loadRegions. A loadRegions result is shown only if a view is bound when it arrives.
 */
package io.dordabex.android.ui.settings.presenter;

import io.dordabex.android.common.network.model.NetworkDisposableObserver;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.response.RegionModel;
import io.dordabex.android.ui.settings.views.RegionListView;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import retrofit2.Response;

public class BaseRegionPresenter {
    protected final Logger logger = Logger.create(BaseRegionPresenter.class.getSimpleName());
    public ProductRepository network;
    public CompositeDisposable disposables;
    public RegionListView regionView;
    /**
     * Owned by this presenter and holds only bindView's subscriptions, so they can be cleared
     * without touching the shared network container.
     */
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    public BaseRegionPresenter(ProductRepository network, CompositeDisposable disposables) {
        this.network = network;
        this.disposables = disposables;
    }

    /**
     * Shows the stored currency, region and notification flag on each change until unbindView.
     */
    public final void bindView(RegionListView view) {
        regionView = view;
        // Each observer keeps the view passed here instead of reading regionView, so it keeps
        // updating that view until unbindView clears the subscriptions; calling bindView twice
        // without unbindView adds a second set of subscriptions.
        viewDisposables.add(network.observeStringPref().subscribeWith(new CurrencyObserver(this, view)));
        viewDisposables.add(network.prefs.getRegionChanges().subscribeWith(new RegionObserver(this, view)));
        viewDisposables.add(network.observeBooleanPref().subscribeWith(new NotificationStatusObserver(this, view)));
    }

    public final void unbindView() {
        // clear() disposes the subscriptions but leaves the container usable, so bindView can be
        // called again afterwards.
        viewDisposables.clear();
        regionView = null;
    }

    public final void loadRegions(String value) {
        disposables.add(network.getRegions(value).subscribeWith(new NetworkDisposableObserver<Response<ArrayList<RegionModel>>>() {
            @Override
            public void onSuccessful(Response<ArrayList<RegionModel>> response) {
                // regionView is checked at delivery time, so a view unbound while the request runs
                // receives nothing.
                if (regionView != null) {
                    regionView.setRegions(response.body());
                }
            }

            @Override
            public void onGlobalError(int errCode, String message) {

            }
        }));
    }

    /**
     * Extends the raw DisposableObserver, so onNext receives Object and must cast it to the
     * expected type.
     */
    static final class CurrencyObserver extends io.reactivex.observers.DisposableObserver {
        final BaseRegionPresenter presenter;
        final RegionListView view;

        CurrencyObserver(BaseRegionPresenter presenter, RegionListView view) {
            super();
            this.presenter = presenter;
            this.view = view;
        }

        public final void onNext(Object value){
            // Any value that is not a String would throw ClassCastException here, in the
            // subscriber.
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

    static final class RegionObserver extends io.reactivex.observers.DisposableObserver {
        final BaseRegionPresenter presenter;
        final RegionListView view;

        RegionObserver(BaseRegionPresenter presenter, RegionListView view) {
            super();
            this.presenter = presenter;
            this.view = view;
        }

        public final void onNext(Object value){
            // Same cast rule as CurrencyObserver: each value from getRegionChanges must be a
            // RegionModel.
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

    static final class NotificationStatusObserver extends io.reactivex.observers.DisposableObserver {
        final BaseRegionPresenter presenter;
        final RegionListView view;

        NotificationStatusObserver(BaseRegionPresenter presenter, RegionListView view) {
            super();
            this.presenter = presenter;
            this.view = view;
        }

        public final void onNext(Object value){
            // Values from observeBooleanPref must be Boolean for this cast to succeed.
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
}
