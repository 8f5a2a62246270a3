/*
 * Adapts Android SharedPreferences to PreferenceStore: reads go to preferences, while each write
 * or remove goes through the shared editor and is applied on its own.
 */
package io.calvaza.app.data2;

import android.content.SharedPreferences;

import io.calvaza.app.data.PreferenceStore;

public final class SharedPreferencesStore implements PreferenceStore {
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public SharedPreferencesStore(final SharedPreferences preferences, final SharedPreferences.Editor editor) {
		this.preferences = preferences;
		this.editor = editor;
	}

	@Override
	public final String getString(final String key) {
		// A missing key reads as null here, while getInt reads a missing key as 0.
		return preferences.getString(key, null);
	}

	@Override
	public final void putString(final String key, final String value) {
		editor.putString(key, value);
		// apply() writes to disk in the background without reporting failure, and each change is
		// applied separately, so no group of puts is atomic.
		editor.apply();
	}

	@Override
	public final boolean getBoolean(final String key, final boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	@Override
	public final void putBoolean(final String key, final boolean value) {
		editor.putBoolean(key, value);
		editor.apply();
	}

	@Override
	public final int getInt(final String key) {
		// Missing keys read as 0, so callers cannot tell a stored 0 from an absent key.
		return preferences.getInt(key, 0);
	}

	@Override
	public final void putInt(final String key, final int value) {
		editor.putInt(key, value);
		editor.apply();
	}

	@Override
	public final void remove(final String key) {
		editor.remove(key);
		editor.apply();
	}
}
