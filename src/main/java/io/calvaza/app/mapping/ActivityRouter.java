/*
 * Maps rules-engine action strings to the activity class that handles each one, as a Converter
 * from String to Class. Matching is exact and case-sensitive, so a different case, extra spaces or
 * an unknown prefix all fall to the default branch. Fifteen actions are recognized: tileset,
 * language choice, tour list and detail, POI map, list and detail, three POI search modes, media,
 * browser, reader, and two share screens.
 */
package io.calvaza.app.mapping;

import android.app.Activity;

import io.calvaza.android.common.Converter;

import io.calvaza.app.activities.BrowserActivity;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.MediaActivity;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.PoiMapActivity;
import io.calvaza.app.activities.ReaderActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;
import io.calvaza.app.activities.search.PoiTextSearchActivity;
import io.calvaza.app.activities.share.ShareAppActivity;
import io.calvaza.app.activities.share.SharePoiActivity;

public final class ActivityRouter implements Converter<String, Class<? extends Activity>> {

    @Override
    public Class<? extends Activity> convert(String action) {
        // A string switch compares with equals; a null action throws NullPointerException before any
        // case is tried.
        switch (action) {
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET":
                return TilesetActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_CHOOSE_LANGUAGE":
                return ChooseLanguageActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_LIST":
                return TourListActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL":
                return TourDetailActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_MAP":
                return PoiMapActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST":
                return PoiListActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH":
                return PoiTextSearchActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_KEYBOARD_SEARCH":
                return PoiKeyboardSearchActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_QRCODE_SEARCH":
                return PoiQrCodeSearchActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL":
                return PoiDetailActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA":
                return MediaActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_BROWSER":
                return BrowserActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_READER":
                return ReaderActivity.class;

            // Two share actions exist; LAUNCH_SHARE_POI maps to SharePoiActivity, which expects a
            // POI id extra in its intent.
            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_APP":
                return ShareAppActivity.class;

            case "io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_POI":
                return SharePoiActivity.class;

            // An unrecognized action yields null instead of an exception, so callers need to check
            // the result before starting an activity with it.
            default:
                return null;
        }
    }
}
