// Names shared by the framework scripts and the scenario: the actions the Java side carries out
// (callNative("<action>^<json>")), the screens it opens and the notification keys it knows.
var ACTION = {
    LOAD_SCREEN: "loadScreen",
    REPLACE_CURRENT_SCREEN: "replaceCurrentScreen",
    LOAD_TOUR: "loadTour",
    LOAD_TOURSET: "loadTourset",
    LAUNCH_BROWSER: "launchBrowser",
    START_GPS: "startGps",
    START_BEACON_DETECTION: "startBeaconDetection",
    VIBRATE: "vibrate",
    PLAY_SOUND: "playSound",
    LAUNCH_NOTIFICATION: "launchNotification"
};

var SCREEN = {
    HOME: "Home",
    TILE_SET: "TileSet",
    TOUR_LIST: "TourList",
    TOUR_DETAIL: "TourDetail",
    POI_LIST: "PoiList",
    POI_MAP: "PoiMap",
    POI_DETAIL: "PoiDetail",
    MEDIA: "Media",
    BROWSER: "Browser",
    READER: "Reader",
    LANGUAGE: "Language",
    SEARCH_TEXT: "SearchText",
    SEARCH_KEYBOARD: "SearchKeyboard",
    SEARCH_QRCODE: "SearchQrcode",
    APP_SHARE: "AppShare",
    POI_SHARE: "PoiShare"
};

var NOTIFICATION_TYPE_DEFAULT = "1";
var NOTIFICATION_CONTEXT_POI = "1";

// Links of the form calvaza://local/<path> open a screen of the app; any other link opens the browser.
var LOCAL_LINK_PREFIX = "calvaza://local/";
