/*
 * Sends the package-replaced broadcast through Robolectric and checks what the manifest's receiver
 * leaves behind: the stored app version, and whether the UI data and file cache folders are gone.
 * setUp empties the preferences and writes one file into each folder so that a removal can be
 * seen. tearDown empties the preferences again. upgrade() sends the broadcast and then runs the
 * main looper, so the receiver has finished before any assertion.
 */
package io.calvaza.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.TestApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The package-replaced broadcast reaches the receiver the manifest declares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class AppUpgradeChangedReceiverTest {

    private Application app;
    private SharedPreferences preferences;
    private File settings;
    private File cachedImage;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        preferences = AppContext.getPreferences();
        // commit writes synchronously, so the emptied preferences are in place before the receiver
        // reads them.
        preferences.edit().clear().commit();
        settings = new File(AssetSources.uiDir.get(), "settings.json");
        cachedImage = new File(AssetSources.fileCacheDir.get(), "logo.png");
        // The folders may not exist yet, and Files.write fails when the parent directory is
        // absent.
        settings.getParentFile().mkdirs();
        cachedImage.getParentFile().mkdirs();
        Files.write(settings.toPath(), "{}".getBytes("UTF-8"));
        Files.write(cachedImage.toPath(), new byte[] {1});
    }

    @After
    public void tearDown() {
        preferences.edit().clear().commit();
    }

    private void upgrade() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // Robolectric delivers the broadcast through the main looper, so idling it is what runs
        // the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUpgradeStoresTheAppVersionAndRemovesTheUiDataAndCacheFolders() {
        upgrade();

        assertEquals(1804261108, preferences.getInt("system-app-version", 0));
        assertFalse(AssetSources.uiDir.get().exists());
        assertFalse(AssetSources.fileCacheDir.get().exists());
    }

    @Test
    public void theUiFoldersStayWhenThePreferenceForbidsTheirRemoval() {
        // Without this key the folders are removed, as the first test shows; storing false keeps
        // them.
        preferences.edit().putBoolean("global-remove-ui-data-on-upgrade", false).commit();

        upgrade();

        assertEquals(1804261108, preferences.getInt("system-app-version", 0));
        // The version is still stored; only the removal is skipped.
        assertTrue(settings.exists());
        assertTrue(cachedImage.exists());
    }
}
