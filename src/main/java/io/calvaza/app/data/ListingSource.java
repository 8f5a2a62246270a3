/*
 * Streams Feature items for the recent set, or for one page chosen by a long id.
 */
package io.calvaza.app.data;

import rx.Observable;

import io.calvaza.app.o.content.feature.Feature;

public interface ListingSource {

    Observable<Feature> fetchRecent();

    Observable<Feature> fetchPage(long notificationId);

}
