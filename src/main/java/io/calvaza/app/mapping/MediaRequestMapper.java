/*
 * Builds a rules-engine Media request for a file, pairing the tour and POI ids fixed at
 * construction with the file's pid as the asset id.
 */
package io.calvaza.app.mapping;

import io.calvaza.android.common.Converter;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.app.o.content.MediaFile;

public final class MediaRequestMapper implements Converter<MediaFile, Media> {

    private final String tourId;
    private final String poiId;

    /**
     * Every Media this mapper builds carries these same two ids.
     */
    public MediaRequestMapper(final String tourId, final String poiId) {
        this.tourId = tourId;
        this.poiId = poiId;
    }

    @Override
    public Media convert(MediaFile value) {
        return Media.MediaBuilder.media()
                .withTourId(tourId)
                .withPoiId(poiId)
                .withAssetId(value.pid)
                .build();
    }
}
