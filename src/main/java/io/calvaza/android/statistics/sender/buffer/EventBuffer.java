/*
 * Text store for serialized events: writes add text and reads return it, and in FileEventBuffer a
 * read also empties the store.
 */
package io.calvaza.android.statistics.sender.buffer;

public interface EventBuffer {
    void write(String events);

    String read();
}
