/*
 * Holds the product repository, the preferences and a PresenterContract reference, all filled by
 * the app component's inject call in the constructor. It has no behavior of its own.
 */
package io.dordabex.android.ui.main.presenter;

import android.content.Context;

import io.dordabex.android.App;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.utils.preferences.SharedSystem;

public final class MainPresenter {
    public ProductRepository api;
    public SharedSystem preferences;
    public PresenterContract contract;

    public MainPresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
    }

}
