/*
 * Maps a screen key from script code to the Intent that opens that screen. convert resolves the
 * key through ScreenType.fromJsKey and takes the base intent for that screen from the
 * IntentSource. For the map, list, search, detail, share, media and reader screens it then writes
 * the session's loaded tour id, GPS state and beacon detection state into the intent through the
 * IntentExtrasWriter. Screen types without a case give null.
 */
package io.calvaza.android.rulesengine.engine.json;

import android.content.Intent;

import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.constants.ScreenType;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.IntentSource;
import io.calvaza.android.common.Converter;

public final class ActionIntentConverter implements Converter<String, Intent> {

    /**
     * Supplies the base intent for each screen type.
     */
    private final IntentSource intentSource;
    /**
     * Read only by applyTracking, for the tour id and the GPS and beacon detection states.
     */
    private final SessionController session;
    /**
     * Writes both the tracking extras and the POI map clear-top setting into intents.
     */
    private final IntentExtrasWriter extrasWriter;
    
    public ActionIntentConverter(IntentSource intentSource, SessionController session,
            IntentExtrasWriter extrasWriter) {
        this.intentSource = intentSource;
        this.session = session;
        this.extrasWriter = extrasWriter;
    }
    
    @Override
    public Intent convert(String screenJsKey) {
        Intent intent;
        // Cases that call applyTracking return the intent with session extras added; the others
        // return the intent exactly as the IntentSource gave it.
        switch(ScreenType.fromJsKey(screenJsKey)) {
        case BROWSER:
            intent = intentSource.getBrowserIntent();
            break;
        case TILESET:
            intent = intentSource.getTileSetIntent();
            break;
        case HOME:
            intent = intentSource.getHomeIntent();
            break;
        case POI_MAP: {
            Intent actionIntent = intentSource.getPoiMapIntent();
            // The POI map is the only screen that also gets the clear-top setting, written before
            // the tracking extras are added.
            extrasWriter.putClearTop(actionIntent, true);
            intent = applyTracking(actionIntent);
            break;
        }
        case POI_LIST:
            intent = applyTracking(intentSource.getPoiListIntent());
            break;
        case LANGUAGE:
            intent = intentSource.getChooseLanguageIntent();
            break;
        case TEXT_SEARCH:
            intent = applyTracking(intentSource.getTextSearchIntent());
            break;
        case QRCODE_SEARCH:
            intent = applyTracking(intentSource.getQrcodeSearchIntent());
            break;
        case KEYBOARD_SEARCH:
            intent = applyTracking(intentSource.getKeyboardSearchIntent());
            break;
        case POI_DETAIL:
            intent = applyTracking(intentSource.getPoiDetailIntent());
            break;
        case POI_SHARE:
            intent = applyTracking(intentSource.getSharePoiIntent());
            break;
        case TOUR_LIST:
            intent = intentSource.getTourListIntent();
            break;
        case CONTINUUM_COLLECTION_LIST:
            intent = intentSource.getCollectionListIntent();
            break;
        case MEDIA:
            intent = applyTracking(intentSource.getMediaIntent());
            break;
        case READER:
            intent = applyTracking(intentSource.getReaderIntent());
            break;
        case APP_SHARE:
            intent = intentSource.getShareAppIntent();
            break;
        case TOUR_DETAIL:
            intent = intentSource.getTourDetailIntent();
            break;
        // Any screen type without a case gives null, so callers must handle a null intent before
        // launching it.
        default:
            intent = null;
            break;
        }
        return intent;
    }

    /**
     * Mutates the given intent and returns it. Values are read from the session at conversion time,
     * not when the intent is launched.
     */
    private Intent applyTracking(Intent intent) {
        // The extras are written into the same intent the IntentSource returned, so the caller
        // gets back the argument itself.
        extrasWriter.putTourId(intent, session.getLoadedTourId());
        extrasWriter.putGpsState(intent, session.isGpsStarted());
        extrasWriter.putBeaconDetectionState(intent, session.isBeaconDetectionStarted());
        return intent;
    }
}
