/*
 * Maps each app screen or action to a new Intent holding one custom launch action, and builds an
 * IntentFilter listing those actions so one receiver can catch them all. Every getter returns a
 * new Intent per call, so a caller can add extras without affecting other callers. The action
 * strings are written out separately in the getters and in getIntentFilter, so adding a screen
 * means changing both places.
 */
package io.calvaza.android.rulesengine.platform.intent;

import android.content.Intent;
import android.content.IntentFilter;

import io.calvaza.android.rulesengine.engine.intent.IntentSource;

public final class LaunchIntents implements IntentSource {

    @Override
    public final Intent getHomeIntent() {
        // Home and tile set share LAUNCH_TILESET. The home intent differs only by EXTRA_NAME "home", so
        // receivers must read that extra to tell them apart.
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET")
                .putExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME", "home");
    }

    /**
     * Carries no EXTRA_NAME; that absence is what sets it apart from the home intent built on the
     * same action.
     */
    @Override
    public final Intent getTileSetIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET");
    }

    @Override
    public final Intent getTourListIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_LIST");
    }

    @Override
    public final Intent getTourDetailIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL");
    }

    @Override
    public final Intent getPoiMapIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_MAP");
    }

    @Override
    public final Intent getPoiListIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST");
    }

    @Override
    public final Intent getPoiDetailIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL");
    }

    @Override
    public final Intent getMediaIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA");
    }

    @Override
    public final Intent getBrowserIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_BROWSER");
    }

    @Override
    public final Intent getReaderIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_READER");
    }

    @Override
    public final Intent getChooseLanguageIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_CHOOSE_LANGUAGE");
    }

    @Override
    public final Intent getCollectionListIntent() {
        // The action here is LAUNCH_CONTINUUM_COLLECTION_LIST, not a name taken from the method;
        // the filter entry must match it character for character.
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_CONTINUUM_COLLECTION_LIST");
    }

    @Override
    public final Intent getTextSearchIntent() {
        // The three search intents differ only in the action suffix, so receivers pick the search
        // mode from the action alone.
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH");
    }

    @Override
    public final Intent getKeyboardSearchIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_KEYBOARD_SEARCH");
    }

    @Override
    public final Intent getQrcodeSearchIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_QRCODE_SEARCH");
    }

    @Override
    public final Intent getShareAppIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_APP");
    }

    /**
     * Share app and share POI use separate actions, so unlike the home and tile set pair they need
     * no extra to be told apart.
     */
    @Override
    public final Intent getSharePoiIntent() {
        return new Intent("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_POI");
    }

    /**
     * Builds a new filter per call with sixteen actions for seventeen getters; getHomeIntent needs
     * no entry of its own because it reuses LAUNCH_TILESET.
     */
    @Override
    public final IntentFilter getIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // Only actions are added, no categories or data types, so the getter intents, which set
        // neither, match on action alone.
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_LIST");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_MAP");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_BROWSER");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_READER");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_CHOOSE_LANGUAGE");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_CONTINUUM_COLLECTION_LIST");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_KEYBOARD_SEARCH");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_QRCODE_SEARCH");
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_APP");
        // A new getter action must also be added here, or a receiver registered with this filter
        // never sees it.
        intentFilter.addAction("io.calvaza.android.rulesengine.intent.action.LAUNCH_SHARE_POI");
        return intentFilter;
    }

}
