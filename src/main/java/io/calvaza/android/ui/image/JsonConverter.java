/*
 * Serializes any object to JSON with Gson. Null yields null, which JsBridge treats as no data
 * argument.
 */
package io.calvaza.android.ui.image;

import com.google.gson.Gson;

import io.calvaza.android.common.Converter;

public final class JsonConverter implements Converter<Object, String> {
    private final Gson gson = new Gson();

    @Override
    public String convert(final Object object) {
        return object == null ? null : gson.toJson(object);
    }

}
