package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.app.o.content.KeyValue;

public final class AssetRequestMapper implements Converter<Media, KeyValue> {

    /**
     * The tour id becomes the key and the asset id the value; the POI id is dropped.
     */
    @Override
    public KeyValue convert(Media value) {
        KeyValue.Builder builder = new KeyValue.Builder();
        builder.key = value.getTourId();
        builder.value = value.getAssetId();
        return builder.build();
    }
}
