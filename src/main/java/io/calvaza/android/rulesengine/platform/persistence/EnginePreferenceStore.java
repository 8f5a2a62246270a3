/*
 * Persists the loaded tour id and two started flags through a SharedPreferences instance and its
 * editor. Each setter writes one key and applies it at once.
 */
package io.calvaza.android.rulesengine.platform.persistence;

import android.content.SharedPreferences;

import io.calvaza.android.rulesengine.SessionController;

/**
 * Keeps session state in shared preferences. setGpsStarted() and setBeaconDetectionStarted() only
 * ever write true, and their getters read false until then.
 */
public final class EnginePreferenceStore implements SessionController {

    private final SharedPreferences preferences;
    /**
     * The editor is passed in rather than taken from preferences.edit(), so the setters' writes
     * show up in the getters only when the editor belongs to the same preferences.
     */
    private final SharedPreferences.Editor editor;
    
    public EnginePreferenceStore(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    @Override
    public void setLoadedTourId(String tourId) {
        // A null tourId removes the key, so getLoadedTourId reads null again afterwards.
        editor.putString("key_loaded_tour_id", tourId);
        // apply() updates memory at once and writes to disk in the background, so the getters see
        // the value immediately.
        editor.apply();
    }

    @Override
    public String getLoadedTourId() {
        // Null until a value has been stored.
        return preferences.getString("key_loaded_tour_id", null);
    }

    @Override
    public void setGpsStarted() {
        editor.putBoolean("key_is_gps_started", true);
        editor.apply();
    }

    @Override
    public boolean isGpsStarted() {
        return preferences.getBoolean("key_is_gps_started", false);
    }

    @Override
    public void setBeaconDetectionStarted() {
        editor.putBoolean("key_is_beacon_detection_started", true);
        editor.apply();
    }

    @Override
    public boolean isBeaconDetectionStarted() {
        return preferences.getBoolean("key_is_beacon_detection_started", false);
    }
}
