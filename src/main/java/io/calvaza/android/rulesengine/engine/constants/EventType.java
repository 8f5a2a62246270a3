/*
 * Each constant pairs an event with the key string held in the public jsKey field. Constant names
 * do not always mirror their keys: EVENT_OPEN_POI has the key "openPoiCard". Unlike the other key
 * enums here, this one has no fromJsKey, so going from a key back to a constant means searching
 * values() directly.
 */
package io.calvaza.android.rulesengine.engine.constants;

public enum EventType {

    EVENT_APP_READY("appReady"),
    EVENT_LAUNCH_DIALOG("launchDialog"),
    EVENT_SHARE_POI("sharePoi"),
    EVENT_OPEN_HELP("openHelp"),
    EVENT_OPEN_LOGIN("openLogin"),
    EVENT_OPEN_POI("openPoiCard"),
    EVENT_SEND_NOTE("sendNote"),
    EVENT_SCREEN_READY("screenReady"),
    EVENT_MAP_SELECT_POI("mapSelectPoi"),
    EVENT_LIST_SELECT_POI("listSelectPoi"),
    EVENT_ACCOUNT_CREATED("accountCreated"),
    EVENT_ESTIMOTE_DISTANCE_CHANGED("changeDistanceFromBTEstimote"),
    /**
     * This key differs from the one above only by "All", so exact string comparison is what tells
     * the two apart.
     */
    EVENT_ESTIMOTE_DISTANCE_CHANGED_ALL("changeDistanceFromAllBTEstimote"),
    EVENT_CONTEXT_CONTENT_CHANGED("contextContentChanged"),
    EVENT_CONTEXT_SCORE_CHANGED("scoreChanged"),
    EVENT_CONTEXT_SCORE_INITALIZED("scoreInitialized"),
    EVENT_TOURSET_SELECT_TOUR("toursetSelectTour"),
    EVENT_TOUR_START_TOUR("tourStartTour"),
    EVENT_TOUR_NEXT_TOUR("tourNextTour"),
    EVENT_TOUR_PREVIOUS_TOUR("tourPreviousTour"),
    EVENT_POI_NEXT_POI("poiNextPoi"),
    EVENT_POI_PREVIOUS_POI("poiPreviousPoi"),
    EVENT_POI_MAP("poiMap"),
    EVENT_SELECT_MEDIA("selectMedia"),
    EVENT_SELECT_LINK("selectLink"),
    EVENT_SCORE_ADD("scoreAdd"),
    EVENT_GPS_LOCATION_CHANGED("gpsLocationChanged"),
    EVENT_CLOSE_POI_NOTIF_PANEL("closePoiNotifPanel"),
    EVENT_NEARBY_BEACONS_CHANGED("nearbyBeaconsChanged"),
    EVENT_SELECT_LANGUAGE("selectLanguage"),
    EVENT_SELECT_SEARCH_RESULT("selectSearchResult"),
    EVENT_TOUR_MAIN_ACTION("tourMainAction"),
    EVENT_POI_MAIN_ACTION("poiMainAction");

    /**
     * The field is public and final and is read directly, without a getter. Every constant's key
     * is distinct, so a search by key can find at most one constant.
     */
    public final String jsKey;

    private EventType(String jsKey) {
        this.jsKey = jsKey;
    }
}
