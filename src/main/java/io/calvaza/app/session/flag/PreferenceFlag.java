/*
 * Tracks foreground state as a boolean in the preference store under a key chosen by the caller.
 * Any holder of the same store and key sees the same value. A key that was never written reads as
 * background.
 */
package io.calvaza.app.session.flag;

import io.calvaza.app.data.PreferenceStore;
import io.calvaza.app.startup.lifecycle.ForegroundState;

public final class PreferenceFlag implements ForegroundState {

    private final PreferenceStore preferences;
    private final String key;

    public PreferenceFlag(PreferenceStore preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public void onEnterForeground() {
        preferences.putBoolean(key, true);
    }

    @Override
    public void onEnterBackground() {
        preferences.putBoolean(key, false);
    }

    @Override
    public boolean isForeground() {
        return preferences.getBoolean(key, false);
    }
}
