/*
 * Turns a non-null "site" value in product JSON into a string holding its JSON text, then lets a
 * plain Gson bind the whole product. Input that is not a JSON object makes getAsJsonObject throw.
 */
package io.dordabex.android.feature.product.network.model.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonNull;

import io.dordabex.android.feature.product.network.model.response.ItemProductFeature;

import java.lang.reflect.Type;

public class ItemProductDeserializerFeature implements JsonDeserializer<ItemProductFeature> {

    @Override
    public ItemProductFeature deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) throws JsonParseException {

        // Replaces the "site" value by its JSON text
        if (je.getAsJsonObject().has("site")) {
            // For example, {"site":{"a":1}} becomes {"site":"{\"a\":1}"}, while a JSON null is
            // left as it is; the input tree is changed in place.
            JsonElement json = je.getAsJsonObject().get("site");
            if (!(json instanceof JsonNull)) {
                String stringJson = new Gson().toJson(json);
                je.getAsJsonObject().remove("site");
                je.getAsJsonObject().add("site", new JsonPrimitive(stringJson));
            }
        }
        // A new Gson without this adapter avoids calling back into this method, which passing
        // ItemProductFeature to jdc would do.
        return new Gson().fromJson(je, ItemProductFeature.class);
    }
}
