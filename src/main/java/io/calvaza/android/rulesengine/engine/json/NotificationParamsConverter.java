/*
 * Parses a notification's raw JSON params into NotificationParams, taking the point of interest id
 * from the "node_pid" field and keeping the full JSON text.
 */
package io.calvaza.android.rulesengine.engine.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;

public final class NotificationParamsConverter implements Converter<String, NotificationParams> {
    
    private final Gson gson = new Gson();
    
    @Override
    public NotificationParams convert(String rawParams) {
        return parseParams(rawParams);
    }

    private NotificationParams parseParams(String jsonData) {
        NotificationParams.NotificationParamsBuilder builder = NotificationParams.NotificationParamsBuilder.notificationParams();
        
        // Empty input, malformed JSON and JSON whose root is not an object all leave the builder
        // untouched, so these cases still return a built params object rather than null.
        if (StringUtils.isNotEmpty(jsonData)) {
            try {
                JsonElement root = gson.fromJson(jsonData, JsonElement.class);
                if (root instanceof JsonObject) {
                    JsonElement poiId = root.getAsJsonObject().get("node_pid");
                    // Only a primitive node_pid is used, read as a string, so {"node_pid": 42}
                    // gives "42", while an object, array or JSON null gives null.
                    builder.withPoiId(poiId != null && (poiId instanceof JsonPrimitive) ?
                            poiId.getAsString() : null);
                    
                    // The raw params are stored only once the root is known to be an object.
                    builder.withRawParams(jsonData);
                }
            } catch (JsonSyntaxException ignored) { }
        }
        
        return builder.build();
    }
}
