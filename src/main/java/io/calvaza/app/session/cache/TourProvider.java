/*
 * A source of home grid items, emitted one at a time for a filter string.
 */
package io.calvaza.app.session.cache;

import io.calvaza.app.layout.HomeGridItem;

public interface TourProvider {

    rx.Observable<HomeGridItem> load(String filter);
}
