/*
 * Gson deserializer for ShopsModel. When externalUrls is present and not JSON null, it replaces
 * externalUrls in place with a string primitive of its JSON text, then maps the object with a
 * plain Gson.
 */
package io.dordabex.android.network.models.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import io.dordabex.android.network.models.ShopsModel;

import java.lang.reflect.Type;

public class ShopModelDeserializer implements JsonDeserializer<ShopsModel> {

  @Override
  public ShopsModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    if (json.getAsJsonObject().has("externalUrls")) {
      JsonElement element = json.getAsJsonObject().get("externalUrls");
      // For example an externalUrls array ["a","b"] becomes the single string "[\"a\",\"b\"]". An
      // explicit null is kept as null.
      if (!(element instanceof JsonNull)) {
        String value = new Gson().toJson(element);
        json.getAsJsonObject().remove("externalUrls");
        json.getAsJsonObject().add("externalUrls", new JsonPrimitive(value));
      }
    }

    return new Gson().fromJson(json, ShopsModel.class);
  }
}
