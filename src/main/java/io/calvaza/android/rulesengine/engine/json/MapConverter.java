/*
 * Flattens a JSON object into a map from each top-level key to a string value.
 */
package io.calvaza.android.rulesengine.engine.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class MapConverter implements Converter<String, Map<String, String>> {

    private final Gson gson = new Gson();
    
    @Override
    public Map<String, String> convert(String json) {
        Map<String, String> stringMap = new HashMap<>();
        
        // Empty input gives an empty map rather than null.
        if (StringUtils.isNotEmpty(json)) {
            JsonObject map = gson.fromJson(json, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                final JsonElement value = entry.getValue();
                // Nested objects and arrays are kept as JSON text, JSON null becomes a null value,
                // and primitives become their string form; for example
                // {"a":1,"b":{"c":true},"d":null} gives a="1", b="{\"c\":true}", d=null.
                if (value instanceof JsonObject || value instanceof JsonArray) {
                    stringMap.put(entry.getKey(), gson.toJson(value));
                } else if (value instanceof JsonNull) {
                    stringMap.put(entry.getKey(), null);
                } else {
                    stringMap.put(entry.getKey(), value.getAsString());
                }
            }
        }
        return stringMap;
    }
}
