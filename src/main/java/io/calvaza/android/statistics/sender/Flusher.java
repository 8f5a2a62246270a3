/*
 * Single flush attempt; BufferFlusher returns whether the buffer held data.
 */
package io.calvaza.android.statistics.sender;

public interface Flusher {
    boolean flush();
}
