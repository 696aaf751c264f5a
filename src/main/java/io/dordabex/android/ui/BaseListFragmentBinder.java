package io.dordabex.android.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.ae;
import io.realm.w;

public final class BaseListFragmentBinder<T extends ae> {

    /**
     * Assigns fields on BaseListFragment directly; must share its package to reach them.
     */
    public static <T extends ae> void setDisposable(BaseListFragment<T> fragment, CompositeDisposable disposable) {
        fragment.disposables = disposable;
    }

    public static <T extends ae> void setRealmListener(BaseListFragment<T> fragment, w realm) {
        fragment.realm = realm;
    }

}
