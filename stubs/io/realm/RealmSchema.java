// Stand-in for Realm (io.realm), which is not served for the JVM: the stored classes of a file, which a migration may get, create or remove.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Null when the file holds no such class. */
    public RealmObjectSchema get(String className) {
        JsonObject table = store.raw.get(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    /** A class the file already holds keeps its rows. */
    public RealmObjectSchema create(String className) {
        // Realm throws IllegalArgumentException for a class it already holds.
        if (!contains(className)) {
            JsonObject table = new JsonObject();
            table.add("fields", new JsonArray());
            table.add("rows", new JsonArray());
            store.raw.put(className, table);
        }
        return get(className);
    }

    public void remove(String className) {
        store.raw.remove(className);
    }

    public boolean contains(String className) {
        return store.raw.containsKey(className);
    }
}
