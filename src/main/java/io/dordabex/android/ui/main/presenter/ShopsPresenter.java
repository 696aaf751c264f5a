/*
 * Loads the shops through the repository's filtered loader and routes the outcome to StoresView. A
 * list goes to showStores and an empty result goes to showEmptyView. The constructor fills the
 * fields through the app component's inject call, and a result is dropped when view is null.
 */
package io.dordabex.android.ui.main.presenter;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.common.utils.Logger;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.network.models.ShopsModel;
import io.dordabex.android.ui.filters.FilterCallback;
import io.dordabex.android.ui.main.views.StoresView;
import io.dordabex.android.utils.preferences.SharedSystem;
import io.realm.Realm;

import java.util.List;

public class ShopsPresenter {

    public ProductRepository api;
    public StoresView view;
    public SharedSystem preferences;
    public Realm realm;
    //logger
    Logger log = Logger.create(ShopsPresenter.class.getSimpleName());

    public ShopsPresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
    }

    public final void loadShops() {
        api.loadShopsFiltered(new FilterCallback<ShopsModel>() {
            @Override
            public void onDataLoaded(List<ShopsModel> list) {
                if (view != null) {
                    view.showStores(list);
                }
            }

            @Override
            public void onEmpty() {
                if (view != null) {
                    view.showEmptyView();
                }
            }
        });
    }
}
