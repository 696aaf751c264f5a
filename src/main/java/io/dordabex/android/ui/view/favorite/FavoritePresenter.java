package io.dordabex.android.ui.view.favorite;

import android.content.Context;

import javax.inject.Inject;

import io.dordabex.android.App;
import io.dordabex.android.common.utils.Logger2;
import io.dordabex.android.common.utils.SchedulerProvider;
import io.dordabex.android.network.ProductRepository;
import io.dordabex.android.ui.view.views.FavoriteView;
import io.dordabex.android.utils.preferences.SharedSystem;

/**
 * Presenter for the favorite product screen; its fields are filled by the app component during
 * construction, and observers reach the view only through the nullable view field.
 */
public class FavoritePresenter {
    static Logger2 LOG = Logger2.create(FavoritePresenter.class.getSimpleName());
    // Result of the last combined product load, returned to the zip stream.
    String status = "onError";

    public static final String TAG = "a";

    @Inject
    public ProductRepository api;
    @Inject
    public io.reactivex.disposables.a_2 disposables;
    @Inject
    public SharedSystem prefs;
    @Inject
    public SchedulerProvider schedulers;
    public FavoriteView view;
    Context context;

    /**
     * Injection runs before the context is stored, so injected fields exist as soon as the
     * constructor returns.
     */
    public FavoritePresenter(Context context) {
        App.fromContext(context).appComponent.inject(this);
        this.context = context;
    }

}
