/*
 * Maps each action key used in action strings to an enum constant. fromJsKey scans the constants
 * in declaration order and returns the first one whose key equals the argument. It returns UNKNOWN
 * when nothing matches, and ActionDispatcher treats UNKNOWN as an invalid action.
 */
package io.calvaza.android.rulesengine.engine.constants;

public enum ActionType {
    /**
     * Its empty key means fromJsKey("") matches this constant directly, in addition to it being
     * the fallback.
     */
    UNKNOWN(""),
    NOTIFY("notify"),
    END_NOTIFY("endNotify"),
    NEW_EVENT("newEvent"),
    SHOW_POI("showPoi"),
    PLAY_AUDIO("playAudio"),
    STOP_AUDIO("stopAudio"),
    STOP_AUDIO_ALL("stopAudioAll"),
    PLAY_GAME("playGame"),
    STOP_GAME("stopGame"),
    REFRESH_CONTEXT_SCORE("refreshScore"),
    REFRESH_CONTEXT_CONTENT("refreshContextContent"),
    MAP_ADD_LAYER("mapAddLayer"),
    MAP_REMOVE_LAYER("mapRemoveLayer"),
    MAP_CHANGE_BOUNDS("mapChangeBounds"),
    SEND_MAIL_TO_USER("sendmailToUser"),
    STOP_GEN_EVENTS("stopGenEvents"),
    RESTART_GEN_EVENTS("restartGenEvents"),
    VIBRATE("vibrate"),
    START_VIBRATE("startVibrate"),
    STOP_VIBRATE("stopVibrate"),
    LOAD_SCREEN("loadScreen"),
    REPLACE_CURRENT_SCREEN("replaceCurrentScreen"),
    PLAY_VIDEO("playVideo"),
    LOAD_TOUR("loadTour"),
    LOAD_GEOLOCATIONS("loadGeolocations"),
    LOAD_TOURSET("loadTourset"),
    LAUNCH_BROWSER("launchBrowser"),
    START_GPS("startGps"),
    MAP_ADD_ROUTE("mapAddRoute"),
    MAP_REMOVE_ROUTE("mapRemoveRoute"),
    LAUNCH_NOTIFICATION("launchNotification"),
    START_BEACON_DETECTION("startBeaconDetection"),
    PLAY_SOUND("playSound");

    private final String jsKey;

    private ActionType(String jsKey) {
        this.jsKey = jsKey;
    }

    /**
     * Matching is exact and case-sensitive, so "Vibrate" gives UNKNOWN. A null key matches nothing
     * because equals(null) is false, so null also gives UNKNOWN instead of throwing.
     */
    public static ActionType fromJsKey(String jsKey) {
        ActionType[] values = ActionType.values();
        for (ActionType value : values) {
            if (value.jsKey.equals(jsKey)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
