/*
 * Works like the product deserializer, but for "externalUrls" in shop JSON: a non-null value is
 * replaced by its JSON text as a string before a plain Gson binds the ShopsModel.
 */
package io.dordabex.android.feature.product.network.model.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonNull;

import io.dordabex.android.network.models.ShopsModel;

import java.lang.reflect.Type;

public class ShopModelDeserializerFeature implements JsonDeserializer<ShopsModel> {

    @Override
    public ShopsModel deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) throws JsonParseException {

        // Replaces the "externalUrls" value by its JSON text
        if (je.getAsJsonObject().has("externalUrls")) {
            // An array like ["x","y"] becomes the string "[\"x\",\"y\"]"; input that is not a JSON
            // object makes getAsJsonObject throw.
            JsonElement json = je.getAsJsonObject().get("externalUrls");
            if (!(json instanceof JsonNull)) {
                String stringJson = new Gson().toJson(json);
                je.getAsJsonObject().remove("externalUrls");
                je.getAsJsonObject().add("externalUrls", new JsonPrimitive(stringJson));
            }
        }

        // A fresh Gson keeps this adapter out of the call, so there is no recursion.
        return new Gson().fromJson(je, ShopsModel.class);
    }
}
