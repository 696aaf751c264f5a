// Stand-in for Realm (io.realm), which is not served for the JVM: one stored class in a migration: its fields, and a step over all its rows.
package io.realm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;

public class RealmObjectSchema {

    private final JsonArray fields;
    private final JsonArray rows;

    RealmObjectSchema(JsonObject table) {
        fields = table.getAsJsonArray("fields");
        rows = table.getAsJsonArray("rows");
    }

    /** Rows get null, or for a primitive or required field the zero value of its type. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        JsonElement value = JsonNull.INSTANCE;
        if (fieldType.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED)) {
            if (fieldType == String.class) value = new JsonPrimitive("");
            else if (fieldType == boolean.class || fieldType == Boolean.class) value = new JsonPrimitive(false);
            else value = new JsonPrimitive(0);
        }
        add(fieldName, value);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // The linked class is ignored.
        add(fieldName, JsonNull.INSTANCE);
        return this;
    }

    private void add(String fieldName, JsonElement value) {
        // An existing field is kept silently; Realm throws IllegalArgumentException.
        if (!hasField(fieldName)) fields.add(fieldName);
        for (JsonElement row : rows) if (!row.getAsJsonObject().has(fieldName)) row.getAsJsonObject().add(fieldName, value);
    }

    public RealmObjectSchema removeField(String fieldName) {
        fields.remove(new JsonPrimitive(fieldName));
        for (JsonElement row : rows) row.getAsJsonObject().remove(fieldName);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.contains(new JsonPrimitive(fieldName));
    }

    public RealmObjectSchema transform(Function function) {
        for (JsonElement row : rows) function.apply(new DynamicRealmObject(row.getAsJsonObject()));
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
