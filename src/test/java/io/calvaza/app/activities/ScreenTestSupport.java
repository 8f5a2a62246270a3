/*
 * Prepares a Robolectric app the way the start-up chain would, then drives the rules engine and
 * records which screens it launches. The constructor clears preferences, grants permissions,
 * copies the bundled settings and tour database to the paths AssetSources names, rewrites the
 * manifest's service url base, reloads the holders that read those files, registers a receiver for
 * launch broadcasts and starts the engine once per JVM. Tests post events with send or startTour
 * and read the collected launches with waitFor, lastScreen or openedPoi. close must be called to
 * unregister the receiver.
 */
package io.calvaza.app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.rulesengine.platform.intent.LaunchIntents;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.j.rules.RulesRegistry;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * What the splash screen and the asset loading chain do before the screens run: the bundled
 * settings, manifest (pointing at the given content server) and tour database in place, the rules
 * engine started on the six scripts. Screens the scenario opens are collected from its broadcasts.
 */
final class ScreenTestSupport {

    /**
     * Static, so start and onAppStart run only for the first instance created in the test JVM;
     * later instances reuse the engine RulesRegistry returns without starting it again.
     */
    private static boolean engineStarted;

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every intent matching the launch filter, oldest first; lastScreen scans it from the end.
     */
    final List<Intent> screens = new ArrayList<>();
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            screens.add(intent);
        }
    };

    ScreenTestSupport(String contentServer) throws Exception {
        // the app keeps its preferences (the user's language among them) in a process-wide static
        AppContext.getPreferences().edit().clear().commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        copyAsset("data/settings.json", AssetSources.settingsFile.get());
        copyAsset("data/toursql.sqlite", AssetSources.tourSqlFile.get());
        JsonObject manifest;
        try (InputStream in = app.getAssets().open("data/manifest.json")) {
            manifest = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Only the service url base changes; every other manifest field is written back as read.
        manifest.getAsJsonObject("service").addProperty("urlbase", contentServer);
        Files.write(AssetSources.manifestFile.get().toPath(), manifest.toString().getBytes(StandardCharsets.UTF_8));
        // These reloads come after the writes above so the holders see the new files rather than
        // the previous ones.
        AssetSources.serviceConfig.reload();
        UiConfig.jsonSource.reload();
        // The catalog is closed whenever the database file changes on disk, here after the copy
        // and in addAsset after the insert.
        TourDataManager.getCatalog().close();
        // Registered before the engine starts, so screens launched during start-up are recorded
        // too.
        LocalBroadcastManager.getInstance(app).registerReceiver(screenReceiver, new LaunchIntents().getIntentFilter());
        RulesEngine engine = RulesRegistry.getRulesEngine();
        if (!engineStarted) {
            engine.start();
            engine.onAppStart();
            engineStarted = true;
        }
    }

    void close() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(screenReceiver);
    }

    private void copyAsset(String path, File to) throws Exception {
        to.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open(path)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Adds an asset row to the tour database in place. */
    void addAsset(String pid, String mimeType, String path) {
        // Every added row gets an empty md5, size 0 and transformation 'original'; only pid, mime
        // type and path vary.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AssetSources.tourSqlFile.get().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO ASSET (pid, mimeType, md5, path, size, transformation) VALUES (?, ?, '', ?, 0, 'original')",
                new Object[]{pid, mimeType, path});
        db.close();
        TourDataManager.getCatalog().close();
    }

    /**
     * keyValues alternate key and value: send(t, "a", "1", "b", "2") posts {a=1, b=2}. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
     * last value.
     */
    void send(EventType type, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        RulesRegistry.getRulesEngine().onNotification(new EventRecord(type, params));
    }

    /** Opens the tour as its detail screen does, then starts it in the scenario, which loads its POIs and opens their list. */
    void startTour(final String tourPid) throws Exception {
        // The tour cache is given the pid before the start event, in the same order as the detail
        // screen.
        RepositoryFactory.getTourCache().accept(tourPid);
        RulesRegistry.getRulesEngine().onNotification(new EventRecord(EventType.EVENT_TOUR_START_TOUR, RequestParams.forPid(tourPid)));
        waitFor("the POI list of " + tourPid, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastScreen("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST") != null;
            }
        });
    }

    Intent lastScreen(String action) {
        // Newest first, so a screen launched several times yields its latest intent; null when
        // none matches.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (action.equals(screens.get(i).getAction())) {
                return screens.get(i);
            }
        }
        return null;
    }

    /** The POI the scenario opened last, or null. */
    String openedPoi() {
        Intent detail = lastScreen("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL");
        return detail == null ? null : detail.getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID");
    }

    /** Runs the main looper while the engine and the io threads work, until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Thirty seconds of wall time; the condition is checked before the deadline, so one
        // already true returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // a few milliseconds of the main looper's clock each turn, so layout passes run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            // The real sleep lets the engine and io threads advance between looper turns.
            Thread.sleep(10);
        }
        // Runs whatever the main looper still has queued once the condition holds, so callbacks
        // posted together with the awaited one have run as well.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
