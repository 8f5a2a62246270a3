/*
 * Appends event text to one file and returns the whole file content on read, deleting the file so
 * each batch is returned once.
 */
package io.calvaza.android.statistics.sender.buffer;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * File based EventBuffer implementation.
 */
public class FileEventBuffer implements EventBuffer {

    private static final String TAG = FileEventBuffer.class.getSimpleName();

    private final File file;

    public FileEventBuffer(File file) {
        this.file = file;
    }

    @Override
    public final void write(String events) {
        try {
            // A newline goes only between entries, not before the first, so writing "a" then "b"
            // leaves "a\nb". Trimming drops surrounding whitespace, including trailing newlines.
            final String separator = file.exists() ? "\n" : "";
            FileUtils.writeStringToFile(file, separator + events.trim(), "utf-8", true);
        } catch (IOException e) {
            Log.e(TAG, "error appending csv lines", e);
        }
    }

    @Override
    public final String read() {
        String events = null;
        try {
            if (file.exists()) {
                events = FileUtils.readFileToString(file, "utf-8");
                // Deleting right after reading empties the buffer, so the next write starts a new
                // file without a leading newline.
                FileUtils.deleteQuietly(file);
            }
        } catch (IOException e) {
            // If reading fails, the file stays in place and null is returned, so its events remain
            // available for a later read.
            Log.e(TAG, "error reading csv lines", e);
        }
        return events;
    }

}
