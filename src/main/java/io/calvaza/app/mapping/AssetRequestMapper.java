package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.app.o.content.KeyValue;

public final class AssetRequestMapper implements Converter<Media, KeyValue> {

    /**
     * The tour id and the asset id are kept; the POI id is dropped.
     */
    @Override
    public KeyValue convert(Media value) {
        KeyValue.Builder builder = new KeyValue.Builder();
        builder.tourId = value.getTourId();
        builder.assetId = value.getAssetId();
        return builder.build();
    }
}
