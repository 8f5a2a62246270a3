/*
 * Scans the list in order and stops at the first IMAGE entry, so a later image is never chosen. A
 * null list, an empty list and a list without images all return null.
 */
package io.calvaza.app.core.util;

import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;

import java.util.List;

/**
 * Finds the artwork among media files: the first image, or null.
 */
public final class MediaLookup {

    private MediaLookup() {
    }

    public static MediaFile findFile(List<MediaFile> files) {
        if (files != null) {
            for (MediaFile file : files) {
                if (file.type == MediaType.IMAGE) {
                    return file;
                }
            }
        }
        return null;
    }
}
