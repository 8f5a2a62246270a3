/*
 * Maps screen name keys to constants. fromJsKey returns the constant whose key equals the
 * argument, and UNKNOWN for null, empty or unlisted keys.
 */
package io.calvaza.android.rulesengine.engine.constants;

public enum ScreenType {
    UNKNOWN(""),
    HOME("Home"),
    TOUR_LIST("TourList"),
    TOUR_DETAIL("TourDetail"),
    POI_MAP("PoiMap"),
    POI_LIST("PoiList"),
    POI_DETAIL("PoiDetail"),
    MEDIA("Media"),
    BROWSER("Browser"),
    READER("Reader"),
    LANGUAGE("Language"),
    CONTINUUM_COLLECTION_LIST("CollectionList"),
    TEXT_SEARCH("SearchText"),
    KEYBOARD_SEARCH("SearchKeyboard"),
    QRCODE_SEARCH("SearchQrcode"),
    TILESET("TileSet"),
    APP_SHARE("AppShare"),
    POI_SHARE("PoiShare");

    public final String jsKey;

    private ScreenType(String jsKey) {
        this.jsKey = jsKey;
    }

    /**
     * Comparison is exact and case-sensitive: "PoiMap" gives POI_MAP, but "poimap" gives UNKNOWN.
     */
    public static ScreenType fromJsKey(String jsKey) {
        ScreenType[] values = ScreenType.values();
        for (ScreenType value : values) {
            if (value.jsKey.equals(jsKey)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
