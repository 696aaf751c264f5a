// Stand-in for Realm (io.realm), which is not served for the JVM: one stored row in a migration, read and written by field name.
package io.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

public class DynamicRealmObject {

    private final JsonObject row;

    DynamicRealmObject(JsonObject row) {
        this.row = row;
    }

    /** A linked object comes back as a DynamicRealmObject, a whole number as a Long. */
    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        JsonElement value = row.get(fieldName);
        if (value == null || value.isJsonNull()) return null;
        if (value.isJsonObject()) return (E) new DynamicRealmObject(value.getAsJsonObject());
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) return (E) Boolean.valueOf(primitive.getAsBoolean());
        if (primitive.isString()) return (E) primitive.getAsString();
        String number = primitive.getAsString();
        return (E) (number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number));
    }

    public String getString(String fieldName) {
        JsonElement value = row.get(fieldName);
        // Numbers and booleans come back as text here; Realm throws for a non-string field.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public void set(String fieldName, Object value) {
        row.add(fieldName, value == null ? JsonNull.INSTANCE
                : value instanceof DynamicRealmObject ? ((DynamicRealmObject) value).row : RealmStore.GSON.toJsonTree(value));
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }
}
