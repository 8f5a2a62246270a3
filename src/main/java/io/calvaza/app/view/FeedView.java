/*
 * Shows maps or one map, a hideable pager, an empty state, a title, and poi focus.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.MapSource;

import java.util.List;

public interface FeedView {

    void showMaps(List<MapSource> mapSources);

    void showMap(MapSource map);

    void showPager();

    void showEmpty();

    void showTitle(String title, String subtitle);

    void hidePager();

    void focusPoi(String poiId);
}
