// Stand-in for Realm (io.realm), which is not served for the JVM: the store shared by every Realm of one configuration, kept in memory and written as JSON to its file on each commit.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/** The managed objects are the stored instances themselves, so writes to them go straight into the store. */
final class RealmStore {

    static final Gson GSON = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create();
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();

    private final File file;
    final ReentrantLock writeLock = new ReentrantLock();
    /** Classes not yet opened as Java objects: class name -> {"fields": [...], "rows": [...]}. */
    final Map<String, JsonObject> raw = new LinkedHashMap<>();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    final List<RealmResults<?>> observed = new CopyOnWriteArrayList<>();
    /** Bumped on every change, so live results know when to run their query again. */
    long modCount;
    private long version;
    private Map<Class<?>, List<Object>> undoTables;
    private Map<Object, Object[]> undoValues;
    private Set<Object> touched;

    private RealmStore(RealmConfiguration configuration) {
        file = configuration.file;
        version = configuration.schemaVersion;
        if (!file.exists()) return;
        try {
            JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("classes").entrySet()) raw.put(e.getKey(), e.getValue().getAsJsonObject());
            long stored = root.get("version").getAsLong();
            // A stored version above the configured one, or a lower one with no migration, is
            // opened as it is here; Realm refuses both, with IllegalArgumentException and
            // RealmMigrationNeededException.
            if (stored < version && configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(new RealmSchema(this)), stored, version);
                persist();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.file.getPath());
        // A second configuration for the same file gets the first one's store, with its version
        // and migration ignored, while Realm throws when the configurations for one file differ.
        if (store == null) STORES.put(configuration.file.getPath(), store = new RealmStore(configuration));
        return store;
    }

    static synchronized List<RealmStore> all() {
        return new ArrayList<>(STORES.values());
    }

    // ---- reflection over the model classes

    /** The stored fields of a model class by name: every non-static, non-transient field. */
    static Map<String, Field> fields(Class<?> c) {
        synchronized (FIELDS) {
            Map<String, Field> fields = FIELDS.get(c);
            if (fields != null) return fields;
            fields = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    // Fields marked @Ignore are still stored here, while Realm leaves them out of
                    // its tables.
                    if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) continue;
                    f.setAccessible(true);
                    fields.put(f.getName(), f);
                }
            }
            FIELDS.put(c, fields);
            return fields;
        }
    }

    static Field field(Class<?> c, String name) {
        Field f = fields(c).get(name);
        if (f == null) throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
        return f;
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c).values()) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static boolean isLink(Field f) {
        return RealmModel.class.isAssignableFrom(f.getType());
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        if (value == null && f.getType().isPrimitive()) return;
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> c) {
        try {
            Constructor<E> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model class needs a constructor without arguments: " + c.getName(), e);
        }
    }

    /** A deep copy that no store holds. */
    static <E> E detach(E o) {
        if (o == null) return null;
        @SuppressWarnings("unchecked") E copy = newInstance((Class<E>) o.getClass());
        for (Field f : fields(o.getClass()).values()) set(f, copy, isLink(f) ? detach(get(f, o)) : get(f, o));
        return copy;
    }

    /** The object as a JSON row keyed by field name; a linked object is written inside it. */
    static JsonObject toRow(Object o) {
        JsonObject row = new JsonObject();
        for (Field f : fields(o.getClass()).values()) {
            Object value = get(f, o);
            row.add(f.getName(), value == null ? JsonNull.INSTANCE : isLink(f) ? toRow(value) : GSON.toJsonTree(value, f.getGenericType()));
        }
        return row;
    }

    private Object fromRow(Class<?> c, JsonObject row) {
        Object o = newInstance(c);
        for (Field f : fields(c).values()) {
            JsonElement value = row.get(f.getName());
            if (value == null) continue;
            set(f, o, value.isJsonNull() ? null : isLink(f) ? link(f.getType(), value.getAsJsonObject()) : GSON.fromJson(value, f.getGenericType()));
        }
        return o;
    }

    /** A link read from the file points at the stored object with the same primary key. */
    private Object link(Class<?> c, JsonObject row) {
        Field pk = primaryKey(c);
        List<Object> table = table(c);
        if (pk != null) {
            Object found = find(table, pk, GSON.fromJson(row.get(pk.getName()), pk.getGenericType()));
            if (found != null) return found;
        }
        Object o = fromRow(c, row);
        table.add(o);
        return o;
    }

    private static Object find(List<Object> table, Field pk, Object key) {
        for (Object o : table) if (java.util.Objects.equals(get(pk, o), key)) return o;
        return null;
    }

    private static boolean containsSame(List<Object> table, Object o) {
        for (Object stored : table) if (stored == o) return true;
        return false;
    }

    // ---- tables

    /** The stored objects of a class, read from the file's rows the first time the class is used. */
    synchronized List<Object> table(Class<?> c) {
        List<Object> table = tables.get(c);
        if (table == null) {
            tables.put(c, table = new ArrayList<>());
            JsonObject stored = raw.remove(c.getSimpleName());
            if (stored != null) for (JsonElement row : stored.getAsJsonArray("rows")) table.add(fromRow(c, row.getAsJsonObject()));
            if (undoTables != null) remember(c, table);
        }
        return table;
    }

    synchronized boolean isManaged(Object o) {
        List<Object> table = tables.get(o.getClass());
        return table != null && containsSame(table, o);
    }

    /** Inserts a copy of the object, or with a primary key updates the stored object that has the same key. */
    synchronized Object upsert(Object source) {
        checkInTransaction();
        List<Object> table = table(source.getClass());
        if (containsSame(table, source)) return source;
        Field pk = primaryKey(source.getClass());
        Object target = pk == null ? null : find(table, pk, get(pk, source));
        if (target == null) {
            target = newInstance(source.getClass());
            table.add(target);
        }
        for (Field f : fields(source.getClass()).values()) {
            Object value = get(f, source);
            set(f, target, value != null && isLink(f) ? upsert(value) : value);
        }
        touched.add(target);
        modCount++;
        return target;
    }

    synchronized void delete(Object o) {
        checkInTransaction();
        List<Object> table = tables.get(o.getClass());
        for (int i = 0; table != null && i < table.size(); i++) {
            if (table.get(i) == o) {
                // The removed object stays readable and writable here, while Realm makes a deleted
                // object invalid and throws on any access to it.
                table.remove(i);
                touched.add(o);
                modCount++;
                return;
            }
        }
        throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
    }

    // ---- transactions

    void checkInTransaction() {
        // Only upsert and delete pass through this check; setting a field of a stored object
        // outside a transaction goes unchecked here, while Realm throws IllegalStateException.
        if (!writeLock.isHeldByCurrentThread()) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) throw new IllegalStateException("The Realm is already in a write transaction.");
        writeLock.lock();
        synchronized (this) {
            undoTables = new HashMap<>();
            undoValues = new IdentityHashMap<>();
            touched = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) remember(e.getKey(), e.getValue());
        }
    }

    private void remember(Class<?> c, List<Object> table) {
        undoTables.put(c, new ArrayList<>(table));
        for (Object o : table) {
            List<Object> values = new ArrayList<>();
            for (Field f : fields(c).values()) values.add(get(f, o));
            undoValues.put(o, values.toArray());
        }
    }

    void commit() {
        checkInTransaction();
        Set<Object> changed;
        synchronized (this) {
            changed = touched;
            undoTables = null;
            undoValues = null;
            touched = null;
            modCount++;
            persist();
        }
        writeLock.unlock();
        for (RealmResults<?> results : observed) {
            Looper looper = results.looper;
            if (looper == null || looper == Looper.myLooper()) results.deliver(changed);
            else new Handler(looper).post(() -> results.deliver(changed));
        }
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.putAll(undoTables);
            for (Map.Entry<Object, Object[]> e : undoValues.entrySet()) {
                int i = 0;
                for (Field f : fields(e.getKey().getClass()).values()) set(f, e.getKey(), e.getValue()[i++]);
            }
            undoTables = null;
            undoValues = null;
            touched = null;
            modCount++;
        }
        writeLock.unlock();
    }

    private synchronized void persist() {
        JsonObject classes = new JsonObject();
        for (Map.Entry<String, JsonObject> e : raw.entrySet()) classes.add(e.getKey(), e.getValue());
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            JsonObject table = new JsonObject();
            JsonArray names = new JsonArray();
            for (String name : fields(e.getKey()).keySet()) names.add(name);
            JsonArray rows = new JsonArray();
            for (Object o : e.getValue()) rows.add(toRow(o));
            table.add("fields", names);
            table.add("rows", rows);
            classes.add(e.getKey().getSimpleName(), table);
        }
        JsonObject root = new JsonObject();
        root.addProperty("version", version);
        root.add("classes", classes);
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            // The file holds this JSON rather than Realm's own file format, so a file written by
            // Realm cannot be opened here.
            Files.write(tmp.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
