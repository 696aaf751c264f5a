/*
 * Gson deserializer for ItemFavoriteHistoryRealm. When site is present and not JSON null, it
 * replaces site in place with a string primitive containing site's serialized JSON, then maps the
 * changed tree with a plain Gson.
 */
package io.dordabex.android.network.models.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import io.dordabex.android.network.models.response.ItemFavoriteHistoryRealm;

import java.lang.reflect.Type;

public class ItemFavoriteHistoryDeserializer implements JsonDeserializer<ItemFavoriteHistoryRealm> {

  @Override
  public ItemFavoriteHistoryRealm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    if (json.getAsJsonObject().has("site")) {
      JsonElement element = json.getAsJsonObject().get("site");
      // A JSON null site is left untouched, so only objects, arrays or primitives are turned into
      // text. A string value is serialized again with its quotes, so "abc" becomes "\"abc\"".
      if (!(element instanceof JsonNull)) {
        String value = new Gson().toJson(element);
        json.getAsJsonObject().remove("site");
        json.getAsJsonObject().add("site", new JsonPrimitive(value));
      }
    }

    return new Gson().fromJson(json, ItemFavoriteHistoryRealm.class);
  }
}
