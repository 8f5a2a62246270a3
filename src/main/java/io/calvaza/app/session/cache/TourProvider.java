package io.calvaza.app.session.cache;

import io.calvaza.app.layout.HomeGridItem;

/**
 * Loads home grid items for the given filter key.
 */
public interface TourProvider {

    c.c_2<HomeGridItem> load(String filter);
}
