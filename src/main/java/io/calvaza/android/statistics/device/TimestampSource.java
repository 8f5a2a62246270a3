/*
 * Yields the event timestamp as text, read anew at each call.
 */
package io.calvaza.android.statistics.device;

public interface TimestampSource {
    String read();
}
