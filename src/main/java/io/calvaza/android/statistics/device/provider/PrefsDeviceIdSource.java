/*
 * Keeps one device id in shared preferences, creating a random UUID on the first read and
 * returning the stored id after that.
 */
package io.calvaza.android.statistics.device.provider;

import android.content.SharedPreferences;

import java.util.UUID;

import io.calvaza.android.statistics.device.DeviceIdSource;

public final class PrefsDeviceIdSource implements DeviceIdSource {

    private static final String KEY_DEVICE_ID = "io.calvaza.android.statistics.DEVICE_ID";

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public PrefsDeviceIdSource(SharedPreferences prefs, SharedPreferences.Editor editor) {
        this.prefs = prefs;
        this.editor = editor;
    }

    @Override
    public String read() {
        // Once the key exists no new UUID is made, so the id stays the same across reads and app
        // restarts until the preference is removed.
        if (!prefs.contains(KEY_DEVICE_ID)) {
            editor.putString(KEY_DEVICE_ID, UUID.randomUUID().toString());
            editor.commit();
        }
        return prefs.getString(KEY_DEVICE_ID, null);
    }

}
