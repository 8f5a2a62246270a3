package io.calvaza.app.data.source;

import c.c_2;

import io.calvaza.app.o.content.time.Timestamp;

/**
 * Both calls take a URL and yield a Timestamp, not the book content.
 */
public interface BookSource {
    c_2<Timestamp> loadBook(String url);
    c_2<Timestamp> loadSample(String url);
}
