/*
 * Loads a book or a sample from a URL, each as a Timestamp stream.
 */
package io.calvaza.app.data.source;

import rx.Observable;

import io.calvaza.app.o.content.time.Timestamp;

public interface BookSource {
    Observable<Timestamp> loadBook(String url);
    Observable<Timestamp> loadSample(String url);
}
