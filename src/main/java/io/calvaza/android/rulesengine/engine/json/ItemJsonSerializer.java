package io.calvaza.android.rulesengine.engine.json;

import com.google.gson.Gson;

import io.calvaza.android.rulesengine.engine.model.Tour;
import io.calvaza.android.common.Converter;

/** Converts a {@link Tour} into a JSON entry keyed by its pid.*/
public final class ItemJsonSerializer implements Converter<Tour, String> {

    private final Gson gson = new Gson();
    
    @Override
    public String convert(Tour tour) {
        // Yields a fragment such as "p1": {...}, not a complete JSON object. Null input gives
        // null.
        return tour == null ? null : "\"" + tour.getPid() + "\": " + gson.toJson(tour);
    }
}
