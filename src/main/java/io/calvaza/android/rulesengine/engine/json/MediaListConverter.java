package io.calvaza.android.rulesengine.engine.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;

import java.util.ArrayList;

public final class MediaListConverter implements Converter<String, ArrayList<Media>> {

    private final Gson gson = new Gson();
    /**
     * Parses a JSON array of medias and returns those that have an asset id.
     */
    @Override
    public ArrayList<Media> convert(String json) {
        // Null or empty json yields an empty list. Only emptiness is checked first, so malformed
        // or non-array JSON makes Gson throw.
        ArrayList<Media> medias = new ArrayList<>();
                
        if (StringUtils.isNotEmpty(json)) {
            JsonArray jsonArray = gson.fromJson(json, JsonArray.class);
            for (JsonElement jsonElement : jsonArray) {
                Media jsMedia = gson.fromJson(jsonElement, Media.class);
                // Null entries and media without an asset id are dropped.
                if (jsMedia != null && StringUtils.isNotEmpty(jsMedia.getAssetId())) {
                    medias.add(jsMedia);
                }
            }
        }
        return medias;
    }
}
