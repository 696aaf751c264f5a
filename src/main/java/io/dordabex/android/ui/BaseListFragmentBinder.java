/*
 * Static setters that write a CompositeDisposable and a Realm straight into a BaseListFragment's
 * fields, replacing any value already held there.
 */
package io.dordabex.android.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmModel;
import io.realm.Realm;

public final class BaseListFragmentBinder<T extends RealmModel> {

    public static <T extends RealmModel> void setDisposables(BaseListFragment<T> fragment, CompositeDisposable disposable) {
        fragment.disposables = disposable;
    }

    public static <T extends RealmModel> void setRealm(BaseListFragment<T> fragment, Realm realm) {
        fragment.realm = realm;
    }

}
