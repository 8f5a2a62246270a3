package io.calvaza.app.mapper.tour;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.app.o.content.MediaType2;

/**
 * The media type of a tour file, from the MIME type of its original (original.mimeType).
 */
public final class TourMapper implements Converter<TransformedAsset, MediaType2> {

    @Override
    public MediaType2 convert(TransformedAsset file) {
        String mimeType = file.original == null || file.original.mimeType == null ? "" : file.original.mimeType;
        if (mimeType.startsWith("image/")) {
            return MediaType2.IMAGE;
        } else if (mimeType.startsWith("audio/")) {
            return MediaType2.AUDIO;
        } else if (mimeType.startsWith("video/")) {
            return MediaType2.VIDEO;
        } else if (mimeType.startsWith("text/")) {
            return MediaType2.TEXT;
        } else if (mimeType.endsWith("zip")) {
            return MediaType2.ZIP;
        } else if (mimeType.endsWith("kml+xml")) {
            return MediaType2.KML;
        }
        return MediaType2.UNKNOWN;
    }
}
