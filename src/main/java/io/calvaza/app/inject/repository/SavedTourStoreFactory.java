/*
 * Builds a new BookmarkStore on every call, as a SavedTourStore over a store created by
 * PreferenceStoreFactory.
 */
package io.calvaza.app.inject.repository;

import io.calvaza.app.data2.SavedTourStore;
import io.calvaza.app.data.BookmarkStore;
import io.calvaza.app.factory.PreferenceStoreFactory;

public final class SavedTourStoreFactory {

    /**
     * Uses the same PreferenceStoreFactory store type as the locale repository.
     */
    public static BookmarkStore create() {
        return new SavedTourStore(PreferenceStoreFactory.createStore());
    }
}
