/*
 * Persists per-tour bookmarks as boolean entries in the given preference store, one key per tour
 * id. Removing writes false instead of deleting the key, so a removed bookmark and a never-set one
 * both read as false.
 */
package io.calvaza.app.data2;

import io.calvaza.app.data.BookmarkStore;
import io.calvaza.app.data.PreferenceStore;

public final class SavedTourStore implements BookmarkStore {

    private final PreferenceStore preferences;

    public SavedTourStore(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void addBookmark(String tourId) {
        preferences.putBoolean(savedTourKey(tourId), true);
    }

    @Override
    public void removeBookmark(String tourId) {
        preferences.putBoolean(savedTourKey(tourId), false);
    }

    @Override
    public boolean hasBookmark(String tourId) {
        return preferences.getBoolean(savedTourKey(tourId), false);
    }

    /**
     * A null tourId still yields a key, ending in "null", because string concatenation converts
     * it.
     */
    private static String savedTourKey(String tourId) {
        return "io.calvaza.app.KEY_SAVED_TOUR-" + tourId;
    }
}
