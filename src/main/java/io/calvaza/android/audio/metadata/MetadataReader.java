/*
 * Reads a track's duration with MediaMetadataRetriever. File URIs are opened by their local path,
 * and any other URI is opened as a remote source with an empty header map.
 */
package io.calvaza.android.audio.metadata;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import io.calvaza.android.common.Converter;
import io.calvaza.android.media.audio.model.TrackData;

import java.io.IOException;
import java.util.HashMap;

public final class MetadataReader implements Converter {


    @Override
    public Object convert(Object input) {

        // The input must be a TrackData, or the cast throws ClassCastException.
        TrackData data = (TrackData) input;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String durationStr;

        try {
            if (data.uri.startsWith("file://")) {
                retriever.setDataSource(Uri.parse(data.uri).getPath());
            } else {
                HashMap<String, String> headerMap = new HashMap<>();
                retriever.setDataSource(data.uri, headerMap);
            }
            durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            // released even when the source cannot be read
            try { retriever.release(); } catch (IOException ignored) { }
        }
        // Both branches are long, so the result is a boxed Long: the duration in milliseconds, or
        // 0 when the source reports none.
        return durationStr == null ? 0 : Long.parseLong(durationStr);
    }
}
