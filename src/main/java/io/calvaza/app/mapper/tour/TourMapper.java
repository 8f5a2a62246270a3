/*
 * Tests the MIME string in a fixed order: first the image, audio, video and text prefixes, then
 * the zip and kml+xml suffixes, so "application/zip" gives ZIP. Matching is case-sensitive. A
 * missing original or MIME type matches no test and gives UNKNOWN.
 */
package io.calvaza.app.mapper.tour;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.app.o.content.MediaType;

/**
 * The media type of a tour file, from the MIME type of its original (original.mimeType).
 */
public final class TourMapper implements Converter<TransformedAsset, MediaType> {

    @Override
    public MediaType convert(TransformedAsset file) {
        String mimeType = file.original == null || file.original.mimeType == null ? "" : file.original.mimeType;
        if (mimeType.startsWith("image/")) {
            return MediaType.IMAGE;
        } else if (mimeType.startsWith("audio/")) {
            return MediaType.AUDIO;
        } else if (mimeType.startsWith("video/")) {
            return MediaType.VIDEO;
        } else if (mimeType.startsWith("text/")) {
            return MediaType.TEXT;
        } else if (mimeType.endsWith("zip")) {
            return MediaType.ZIP;
        } else if (mimeType.endsWith("kml+xml")) {
            return MediaType.KML;
        }
        return MediaType.UNKNOWN;
    }
}
