/*
 * Gson deserializer that, for each of warehouse, externalUrls and site that is present and not
 * JSON null, replaces the member with a string primitive holding that member's JSON text, then
 * builds an ItemFavoriteRealm from the changed tree. The three blocks are independent and each
 * edits the passed-in JsonObject in place, so the caller's tree stays changed afterwards.
 */
package io.dordabex.android.network.models.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import io.dordabex.android.network.models.response.ItemFavoriteRealm;

import java.lang.reflect.Type;

public class ItemFavoriteDeserializer implements JsonDeserializer<ItemFavoriteRealm> {

  @Override
  public ItemFavoriteRealm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    // getAsJsonObject throws IllegalStateException when the element is not an object. For example
    // {"warehouse":{"id":"7"}} becomes {"warehouse":"{\"id\":\"7\"}"}, while an explicit null is
    // left as null.
    if (json.getAsJsonObject().has("warehouse")) {
      JsonElement element = json.getAsJsonObject().get("warehouse");
      if (!(element instanceof JsonNull)) {
        String value = new Gson().toJson(element);
        json.getAsJsonObject().remove("warehouse");
        json.getAsJsonObject().add("warehouse", new JsonPrimitive(value));
      }
    }

    if (json.getAsJsonObject().has("externalUrls")) {
      JsonElement element = json.getAsJsonObject().get("externalUrls");
      if (!(element instanceof JsonNull)) {
        String value = new Gson().toJson(element);
        json.getAsJsonObject().remove("externalUrls");
        json.getAsJsonObject().add("externalUrls", new JsonPrimitive(value));
      }
    }

    if (json.getAsJsonObject().has("site")) {
      JsonElement element = json.getAsJsonObject().get("site");
      if (!(element instanceof JsonNull)) {
        String value = new Gson().toJson(element);
        json.getAsJsonObject().remove("site");
        json.getAsJsonObject().add("site", new JsonPrimitive(value));
      }
    }
    // A fresh Gson with no adapters registered is used, so this call does not re-enter this
    // deserializer.
    return new Gson().fromJson(json, ItemFavoriteRealm.class);
  }
}
