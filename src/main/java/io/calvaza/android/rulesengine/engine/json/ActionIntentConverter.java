package io.calvaza.android.rulesengine.engine.json;

import android.content.Intent;

import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.constants.ScreenType;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.IntentSource;
import io.calvaza.android.common.Converter;

/**
 * Maps a JS screen key to an intent. Tracked screens also get the tour id plus GPS and beacon
 * detection states as extras.
 */
public final class ActionIntentConverter implements Converter<String, Intent> {

    private final IntentSource intentSource;
    private final SessionController settings;
    private final IntentExtrasWriter trackingIntents;
    
    public ActionIntentConverter(IntentSource intentSource, SessionController settings,
            IntentExtrasWriter trackingIntents) {
        this.intentSource = intentSource;
        this.settings = settings;
        this.trackingIntents = trackingIntents;
    }
    
    @Override
    public Intent convert(String jsAction) {
        Intent intent;
        switch(ScreenType.fromJsKey(jsAction)) {
        case BROWSER:
            intent = intentSource.getBeaconIntent();
            break;
        case TILESET:
            intent = intentSource.getMapIntent();
            break;
        case HOME:
            intent = intentSource.getMainIntent();
            break;
        case POI_MAP: {
            Intent actionIntent = intentSource.getSettingsIntent();
            // Clear-top is set before tracking extras are added to the same intent.
            trackingIntents.putClearTop(actionIntent, true);
            intent = applyTracking(actionIntent);
            break;
        }
        case POI_LIST:
            intent = applyTracking(intentSource.getTourIntent());
            break;
        case LANGUAGE:
            intent = intentSource.getLinkIntent();
            break;
        case TEXT_SEARCH:
            intent = applyTracking(intentSource.getProfileIntent());
            break;
        case QRCODE_SEARCH:
            intent = applyTracking(intentSource.getPlaybackIntent());
            break;
        case KEYBOARD_SEARCH:
            intent = applyTracking(intentSource.getAboutIntent());
            break;
        case POI_DETAIL:
            intent = applyTracking(intentSource.getPoiIntent());
            break;
        case POI_SHARE:
            intent = applyTracking(intentSource.getExitIntent());
            break;
        case TOUR_LIST:
            intent = intentSource.getListIntent();
            break;
        case CONTINUUM_COLLECTION_LIST:
            intent = intentSource.getHelpIntent();
            break;
        case MEDIA:
            intent = applyTracking(intentSource.getMediaIntent());
            break;
        case READER:
            intent = applyTracking(intentSource.getNotificationIntent());
            break;
        case APP_SHARE:
            intent = intentSource.getGalleryIntent();
            break;
        case TOUR_DETAIL:
            intent = intentSource.getSearchIntent();
            break;
        // Unknown screen types produce no intent.
        default:
            intent = null;
            break;
        }
        return intent;
    }

    /**
     * Mutates the given intent and returns it. Values are read from settings at conversion time,
     * not when the intent is launched.
     */
    private Intent applyTracking(Intent intent) {
        trackingIntents.putTourId(intent, settings.getLoadedTourId());
        trackingIntents.putGpsState(intent, settings.isGpsStarted());
        trackingIntents.putBeaconDetectionState(intent, settings.isBeaconDetectionStarted());
        return intent;
    }
}
