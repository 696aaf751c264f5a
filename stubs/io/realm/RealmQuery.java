// Stand-in for Realm (io.realm), which is not served for the JVM: a query on the stored objects of one class (fields equal to values).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    final Realm realm;
    final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /** Live results: they run the query again after each change to the store. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, new String[0], new Sort[0]);
    }

    /**
     * Any thread may run this; Realm throws off its instance's thread.
     */
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> run() {
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (Object o : realm.store.table(clazz)) {
                boolean matches = true;
                for (int i = 0; i < fields.size() && matches; i++) matches = Objects.equals(RealmStore.get(fields.get(i), o), values.get(i));
                if (matches) found.add(clazz.cast(o));
            }
        }
        return found;
    }
}
