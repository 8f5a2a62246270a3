/*
 * Checks that a bookmark added through one BookmarkStore is seen by a store created afterwards and
 * is gone for new stores once removed, while another tour id stays unmarked throughout.
 */
package io.calvaza.app.data2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import io.calvaza.android.ui.AppHolder;
import io.calvaza.app.data.BookmarkStore;
import io.calvaza.app.inject.repository.SavedTourStoreFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class SavedTourStoreTest {

    @Test
    public void savesAndRemovesATourInThePreferences() {
        // The application is handed to AppHolder before any store is created.
        new AppHolder().setApplication(RuntimeEnvironment.getApplication());
        BookmarkStore savedTours = SavedTourStoreFactory.create();
        assertFalse(savedTours.hasBookmark("tour-musee-fr"));

        savedTours.addBookmark("tour-musee-fr");
        // a second store reads the same preferences
        assertTrue(SavedTourStoreFactory.create().hasBookmark("tour-musee-fr"));
        assertFalse(savedTours.hasBookmark("tour-lyon-fr"));

        savedTours.removeBookmark("tour-musee-fr");
        assertFalse(SavedTourStoreFactory.create().hasBookmark("tour-musee-fr"));
    }
}
