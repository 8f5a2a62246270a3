/*
 * Runs the whole app under Robolectric through AppRunner. Each test starts from the launcher
 * splash, lets the app start its own screens, and steers it either through views or by sending
 * events straight to the rules engine from RulesRegistry. Preferences are cleared before each test
 * so every one is a first start. The checks read back what the app produced: started and stopped
 * services from the application shadow, local broadcasts, the log written by the engine's scripts,
 * and which activity ends on screen. The GPS and beacon tests reach the POI list through poiList,
 * which also supplies the audio binding the tour screen needs.
 */
package io.calvaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.activities.ChooseLanguageActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.services.location.DefaultBeaconService;
import io.calvaza.app.services.location.DefaultGpsService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.service.ScanJob;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start part through the app as it is joined: CalvazaApplication from the manifest, the
 * screens started by the app itself, the rules engine and scenario answering.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (the package named here holds no classes): the app keeps process-wide
// statics (tour catalog, rules engine, preferences) that the tests of single parts set otherwise.
@Config(instrumentedPackages = "io.calvaza.app.sandbox")
public class AppStartTest {

    private Application app;
    private final AppRunner runner = new AppRunner();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app keeps its preferences in a process-wide static: each test starts as a first launch
        AppContext.getPreferences().edit().clear().commit();
    }

    private Activity home() throws Exception {
        // Starts from the splash and steps until the condition StartApp.homeShown gives for this
        // runner holds.
        return runner.start(StartApp.homeShown(runner));
    }

    private Callable<Boolean> showing(final Class<? extends Activity> type) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A screen that is finishing, such as a splash about to be replaced, does not
                // count as shown.
                return type.isInstance(runner.current) && !runner.current.isFinishing();
            }
        };
    }

    @Test
    public void theSplashLoadsTheDataAndTheScenarioOpensTheHomeTilesOfTheSettings() throws Exception {
        Activity home = home();
        // settings.json lists three tiles for the home screen; a tap on one sends its link
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.tileset_grid);
        assertEquals(3, grid.getChildCount());
        // a first start, no language chosen: the texts are in the tours' language
        assertTrue(runner.visibleTexts().contains("Carte\nAutour de vous"));
        // Drops screens queued before the tap, so the next one launched is the tap's.
        AppRunner.dropStarted();
        grid.getChildAt(0).performClick();
        runner.runUntil(showing(io.calvaza.app.activities.TourListActivity.class));
    }

    @Test
    public void storageGateShowsSettingsAfterDontAskAgainAndGoesOnToTheSplashOnceAllowed() throws Exception {
        // the splash sends a first start without storage access to the gate, which asks for it
        runner.allow = false;
        // With allow false, step will deny the storage prompt when it answers it.
        runner.start(showing(RequestingPermissionActivity.class));
        Activity gate = runner.current;
        AppRunner.dropStarted();
        // This step answers the gate's prompt with a denial.
        runner.step();
        // denied, and the system will not ask again: only the settings button is left
        assertEquals(View.VISIBLE, gate.findViewById(R.id.root_view).getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.permission_grant).getVisibility());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.permission_settings).getVisibility());

        gate.findViewById(R.id.permission_settings).performClick();
        // The settings screen is an implicit intent, so it is looked up by action; step would not
        // launch it.
        assertNotNull(AppRunner.started(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // granted in the settings: back on the gate, it goes on to the splash
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new gate, taken through setup, sees the grant and starts the splash instead of asking
        // again.
        Robolectric.buildActivity(RequestingPermissionActivity.class).setup();
        assertNotNull(AppRunner.started(SplashActivity.class.getName()));
    }

    /** Opens the POI list of the Lyon tour and returns the intent that started the service given. */
    private Intent poiList(final Class<?> service) throws Exception {
        // Filled inside the condition, which drains the started-service queue each round; services
        // of other classes are read and discarded.
        final List<Intent> started = new ArrayList<>();
        // the tour screen binds the audio player service, which the system would create
        Intent audio = new Intent(app, io.calvaza.app.services.audio.MainAudioPlayerService.class);
        // Registers the service's own binder for this intent, so the tour screen's bindService
        // connects.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.getComponent(),
                Robolectric.buildService(io.calvaza.app.services.audio.MainAudioPlayerService.class, audio).create().get().onBind(audio));
        // The tour is selected by sending the engine the event a tap would raise, not through
        // views.
        RulesRegistry.getRulesEngine().onNotification(new EventRecord(EventType.EVENT_TOURSET_SELECT_TOUR,
                RequestParams.forPid("tour-lyon-fr")));
        runner.runUntil(showing(io.calvaza.app.activities.TourDetailActivity.class));
        // starting the tour opens its POI list, a screen that asks for GPS and beacons: once location
        // is allowed, DefaultGpsService and DefaultBeaconService are started
        RulesRegistry.getRulesEngine().onNotification(new EventRecord(EventType.EVENT_TOUR_START_TOUR,
                RequestParams.forPid("tour-lyon-fr")));
        runner.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
                    if (next.getComponent().getClassName().equals(service.getName())) started.add(next);
                }
                return !started.isEmpty();
            }
        });
        // The first start of the wanted service.
        return started.get(0);
    }

    @Test
    public void aGpsScreenStartsTheGpsServiceAndAFixReachesTheScenario() throws Exception {
        home();
        final List<Intent> notifications = new ArrayList<>();
        // Registered before the POI list opens so no notification is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifications.add(intent);
            }
        }, new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));
        poiList(DefaultGpsService.class);
        // Location was granted because runner.allow stayed true.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        // Created and started directly with flags 0 and start id 1, since the shadow only records
        // the start request.
        Robolectric.buildService(DefaultGpsService.class).create().startCommand(0, 1);
        final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // a fix inside the basilica's area: gpsLocationChanged makes the scenario raise the POI's
        // notification
        AppRunner.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !notifications.isEmpty();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Built anew each round so every reading carries the current wall-clock and
                // elapsed-realtime values.
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(45.7623);
                fix.setLongitude(4.8227);
                fix.setAccuracy(5f);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(fix);
            }
        });
        assertEquals("tour-lyon-fr", notifications.get(0).getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
    }

    @Test
    public void aBeaconScreenRangesIntoTheEngineAndLeavingTheScreensStopsBothServices() throws Exception {
        // beacons come from AltBeacon's simulator hook, which its scan cycle reads in debuggable apps
        // (and, in 2.12.3, masks the app's flags down to that one: they are put back once it is off)
        final int flags = app.getApplicationInfo().flags | ApplicationInfo.FLAG_DEBUGGABLE;
        app.getApplicationInfo().flags = flags;
        // Declares Bluetooth LE support to the package manager for the beacon scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // Two beacons with the same id1; the identifier the engine receives joins id2 and id3, as
        // the expected keys 1007 and 46601 show.
        final List<Beacon> nearby = Arrays.asList(
                new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("100").setId3("7").setTxPower(-59).setRssi(-65).build(),
                new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2("4660").setId3("1").setTxPower(-59).setRssi(-80).build());
        // Hands out a new list on every call.
        BeaconManager.setBeaconSimulator(() -> new ArrayList<>(nearby));
        home();
        Intent beaconService = poiList(DefaultBeaconService.class);

        // Cleared so only events logged from this service start are read.
        ShadowLog.clear();
        Robolectric.buildService(DefaultBeaconService.class, beaconService).create().startCommand(0, 1);
        // Android 8+: AltBeacon scans in jobs; run the scheduled ones as the job scheduler would
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Runs each pending job's scan directly, with parameters that carry only the job id.
            Robolectric.buildService(ScanJob.class).create().get().onStartJob(
                    new JobParameters(null, null, job.getId(), null, null, null, 0, false, false, false, null, null, null));
        }
        // the engine's scripts log each event as they receive it: NEW_EVENT <name> <params as JSON>
        final String event = "NEW_EVENT nearbyBeaconsChanged ";
        final List<String> received = new ArrayList<>();
        AppRunner.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JavascriptLog")) {
                    // Only events that list at least one beacon identifier count; events with an
                    // empty beacon list are skipped.
                    if (item.msg.startsWith(event) && item.msg.contains("identifier")) received.add(item.msg);
                }
                return !received.isEmpty();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Advances the main looper by a second each round, so scan cycles timed on it move
                // on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        });
        // Cleared so the simulator does not carry over to later tests.
        BeaconManager.setBeaconSimulator(null);
        app.getApplicationInfo().flags = flags;
        // The JSON after the event prefix holds a beacons array of identifier and distance pairs.
        JSONArray beacons = new JSONObject(received.get(0).substring(event.length())).getJSONArray("beacons");
        Map<String, Double> ranged = new TreeMap<>();
        for (int i = 0; i < beacons.length(); i++) {
            ranged.put(beacons.getJSONObject(i).getString("identifier"), beacons.getJSONObject(i).getDouble("distance"));
        }
        Map<String, Double> expected = new TreeMap<>();
        // The expected distances come from AltBeacon's own calculator on the same tx power and
        // rssi, so the check is that the app passes them through unchanged, not any particular
        // formula.
        expected.put("1007", Beacon.getDistanceCalculator().calculateDistance(-59, -65));
        expected.put("46601", Beacon.getDistanceCalculator().calculateDistance(-59, -80));
        assertEquals(expected, ranged);

        // back home (the drawer's Home link): a screen that asks for neither, so both services stop
        while (shadowOf(app).getNextStoppedService() != null) {
            // the screens before the POI list stopped them too
        }
        AppRunner.dropStarted();
        // Sends the Home link as the drawer entry would.
        RulesRegistry.getRulesEngine().onNotification(LinkEvents.createLinkEvent("calvaza://local/home"));
        runner.runUntil(showing(TilesetActivity.class));
        List<String> stopped = new ArrayList<>();
        for (Intent service = shadowOf(app).getNextStoppedService(); service != null; service = shadowOf(app).getNextStoppedService()) {
            stopped.add(service.getComponent().getClassName());
        }
        assertTrue(stopped.contains(DefaultGpsService.class.getName()));
        assertTrue(stopped.contains(DefaultBeaconService.class.getName()));
    }

    @Test
    public void choosingALanguageStoresItAndTheScenarioReopensHome() throws Exception {
        home();
        runner.launch(new Intent(app, ChooseLanguageActivity.class));
        ViewGroup flags = (ViewGroup) runner.current.findViewById(R.id.language_wrapper);
        // Flags are added after the screen starts, so the runner steps until there are at least
        // two.
        runner.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flags.getChildCount() > 1;
            }
        });
        View flag = flags.getChildAt(1);
        // The tag holds the language value the click must store.
        String language = (String) flag.getTag();
        AppRunner.dropStarted();

        flag.performClick();

        // Read right after the click, so the click itself must store the value synchronously.
        assertEquals(language, AppContext.getPreferences().getString("user-locale", null));
        // selectLanguage reached the scenario, which replaces the screen by the home tile set
        runner.runUntil(showing(TilesetActivity.class));
    }

    @Test
    public void theHeaderMenuOpensTheDrawerAndAnEntrySendsItsLink() throws Exception {
        Activity home = home();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        final List<Integer> states = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                states.add(newState);
            }
        });

        home.findViewById(R.id.header_left_button).performClick();
        // The drawer may still be animating, so settling counts as opening.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START) || states.contains(DrawerLayout.STATE_SETTLING));

        // the menu lists Home, Tours, Language (settings.json, by index); Language is entry 2
        ViewGroup entries = (ViewGroup) home.findViewById(R.id.menu_entries);
        View language = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Each entry's tag is its index as an Integer; comparing from Integer.valueOf(2) copes
            // with tags that are null or of another type.
            if (Integer.valueOf(2).equals(entries.getChildAt(i).getTag())) {
                language = entries.getChildAt(i);
            }
        }
        assertNotNull(language);
        // Drops queued screens so the next one found is the entry's.
        AppRunner.dropStarted();
        language.performClick();

        // selectLink "calvaza://local/language" reached the scenario, which opens the language screen
        runner.runUntil(showing(ChooseLanguageActivity.class));
    }
}
