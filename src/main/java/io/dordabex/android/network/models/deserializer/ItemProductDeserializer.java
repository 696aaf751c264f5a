/*
 * Gson deserializer for ItemProduct that turns a present, non-null site member into a string
 * primitive of its JSON text before mapping. A JSON null site passes through unchanged.
 */
package io.dordabex.android.network.models.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import io.dordabex.android.network.models.response.ItemProduct;

import java.lang.reflect.Type;

public class ItemProductDeserializer implements JsonDeserializer<ItemProduct> {

  @Override
  public ItemProduct deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    if (json.getAsJsonObject().has("site")) {
      JsonElement element = json.getAsJsonObject().get("site");
      if (!(element instanceof JsonNull)) {
        String value = new Gson().toJson(element);
        json.getAsJsonObject().remove("site");
        json.getAsJsonObject().add("site", new JsonPrimitive(value));
      }
    }

    // A new Gson is used instead of context, so this adapter is not applied in the nested call and
    // there is no recursion. The input tree stays modified after this method returns.
    return new Gson().fromJson(json, ItemProduct.class);
  }
}
