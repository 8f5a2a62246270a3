package io.calvaza.android.rulesengine.engine.json;

import com.google.gson.Gson;

import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.android.common.Converter;

/** Converts a {@link Poi} into a JSON entry keyed by its pid.*/
public final class PoiJsonSerializer implements Converter<Poi, String> {

    private final Gson gson = new Gson();
    
    @Override
    public String convert(Poi poi) {
        // Yields a fragment such as "p1": {...}, not a complete JSON object. Null input gives
        // null.
        return poi == null ? null : "\"" + poi.getPid() + "\": " + gson.toJson(poi);
    }
}
