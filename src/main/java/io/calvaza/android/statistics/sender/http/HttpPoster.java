/*
 * Sends one text payload and reports whether the server accepted it.
 */
package io.calvaza.android.statistics.sender.http;

public interface HttpPoster {
    boolean post(String payload);
}
