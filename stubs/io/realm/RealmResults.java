// Stand-in for Realm (io.realm), which is not served for the JVM: live, sorted query results whose listeners hear of each commit that changes them.
package io.realm;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    final RealmQuery<E> query;
    private final String[] sortFields;
    private final Sort[] sortOrders;
    private List<E> rows;
    private long rowsModCount = -1;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    /** The thread of the listeners; a commit on another thread reaches them through its Looper. */
    Looper looper;
    private List<E> seen;
    private List<String> seenRows;

    RealmResults(RealmQuery<E> query, String[] sortFields, Sort[] sortOrders) {
        this.query = query;
        this.sortFields = sortFields;
        this.sortOrders = sortOrders;
        for (String field : sortFields) RealmStore.field(query.clazz, field);
    }

    private List<E> rows() {
        synchronized (query.realm.store) {
            // Each change to the store, on any thread, bumps the count and reruns the query, so
            // another thread's writes show here at once; in Realm, results on a Looper thread see
            // them only at the next refresh.
            if (rowsModCount != query.realm.store.modCount) {
                List<E> found = query.run();
                Comparator<E> order = (a, b) -> 0;
                for (int i = 0; i < sortFields.length; i++) {
                    Field field = RealmStore.field(query.clazz, sortFields[i]);
                    Comparator<E> byField = (a, b) -> compare(RealmStore.get(field, a), RealmStore.get(field, b));
                    order = order.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
                }
                found.sort(order);
                rows = found;
                rowsModCount = query.realm.store.modCount;
            }
            return rows;
        }
    }

    /** Nulls come first, as in Realm. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return ((Comparable) a).compareTo(b);
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(query, fieldNames, sortOrders);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E object : all) query.realm.store.delete(object);
        return !all.isEmpty();
    }

    /**
     * A null listener is accepted, and a thread without a Looper gets its calls on the committing
     * thread; Realm throws IllegalArgumentException and IllegalStateException for these.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            looper = Looper.myLooper();
            synchronized (query.realm.store) {
                seen = new ArrayList<>(rows());
                seenRows = rowsOf(seen);
            }
            query.realm.store.observed.add(this);
        }
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) query.realm.store.observed.remove(this);
    }

    private static List<String> rowsOf(List<?> objects) {
        List<String> rows = new ArrayList<>();
        for (Object o : objects) rows.add(RealmStore.toRow(o).toString());
        return rows;
    }

    /** After a commit: compares the results with those the listeners last saw and calls them if anything changed. */
    void deliver(Set<Object> touched) {
        List<E> now;
        List<String> nowRows;
        synchronized (query.realm.store) {
            if (listeners.isEmpty()) return;
            now = new ArrayList<>(rows());
            nowRows = rowsOf(now);
        }
        Map<Object, Integer> before = new IdentityHashMap<>();
        for (int i = 0; i < seen.size(); i++) before.put(seen.get(i), i);
        Map<Object, Integer> after = new IdentityHashMap<>();
        for (int i = 0; i < now.size(); i++) after.put(now.get(i), i);
        List<Integer> deletions = new ArrayList<>();
        for (int i = 0; i < seen.size(); i++) if (!after.containsKey(seen.get(i))) deletions.add(i);
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            Integer old = before.get(now.get(i));
            if (old == null) insertions.add(i);
            else if (touched.contains(now.get(i)) || !seenRows.get(old).equals(nowRows.get(i))) changes.add(i);
        }
        seen = now;
        seenRows = nowRows;
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) return;
        // The change set carries insertions alone; deletions and changes here only decide whether
        // listeners are called, while Realm's change set also reports them.
        OrderedCollectionChangeSet changeSet = () -> insertions.stream().mapToInt(Integer::intValue).toArray();
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : listeners) listener.onChange(this, changeSet);
    }
}
