/*
 * Parses a JSON object with x, y, w and h number fields into a RectF.
 */
package io.calvaza.android.ui.image.view;

import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import io.calvaza.android.common.Converter;

public final class RectFJsonConverter implements Converter<String, RectF> {

    private final Gson gson = new Gson();
    /**
     * The anonymous TypeToken subclass captures the generic Map type, so Gson builds a map of
     * String keys to Float values.
     */
    private final TypeToken<Map<String, Float>> mapType = new TypeToken<Map<String, Float>>() {
    };

    @Override
    public RectF convert(final String json) {
        final Map<String, Float> map = gson.fromJson(json, mapType.getType());
        final float x = map.get("x");
        final float y = map.get("y");
        // The rectangle's right and bottom edges are derived from width and height. For x 0.1, y
        // 0.2, w 0.5 and h 0.3, the result is RectF(0.1, 0.2, 0.6, 0.5). A missing key fails when
        // the null Float is unboxed.
        return new RectF(x, y, (x + map.get("w")), (y + map.get("h")));
    }

}
