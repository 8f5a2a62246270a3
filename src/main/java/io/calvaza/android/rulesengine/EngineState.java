/*
 * Read-only queries, each keyed by a string, on whether POIs, relations and menu items are shown
 * and which icon, audio or style names apply, plus a readiness flag and previous/next POI checks.
 */
package io.calvaza.android.rulesengine;

public interface EngineState {

    boolean isReady();

    boolean isPoiVisible(String key);

    String getPoiAudioUsage(String key);

    boolean isRelationVisible(String key);

    String getPoiIconUsage(String key);

    boolean isPoiOnMap(String key);

    String getPoiMarkerIcon(String key);

    String getPoiMarkerSelectedIcon(String key);

    String getPoiMarkerVisitedIcon(String key);

    boolean hasPreviousPoi(String key);

    boolean hasNextPoi(String key);

    boolean isPoiSearchable(String key);

    String getPoiTitleStyle(String key);

    String getTourActionStyle(String key);

    String getPoiActionStyle(String key);

    boolean isMenuItemVisible(String key);

}
