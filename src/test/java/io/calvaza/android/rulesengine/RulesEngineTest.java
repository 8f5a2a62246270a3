/*
 * Drives the rules engine end to end: events go in through onNotification, the bundled scripts run
 * on a single worker thread, and the actions they emit reach the handlers. Screen launches and
 * notifications arrive as local broadcasts and are collected in lists. Vibration goes through the
 * Robolectric vibrator shadow, and sounds through recorded MediaPlayer instances. Tests also read
 * the shared preferences, the notification table and the script state through JsPoiQueries and
 * JsTourConfig. setUp wires everything and then calls start and onAppStart. send() blocks until
 * the worker is idle and the main looper has delivered the broadcasts, so assertions can follow
 * each event directly.
 */
package io.calvaza.android.rulesengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonSyntaxException;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Scheduler;
import io.calvaza.android.database.DatabaseHelper;
import io.calvaza.android.rulesengine.broadcast.BroadcastRegistrar;
import io.calvaza.android.rulesengine.engine.EngineLogger;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;
import io.calvaza.android.rulesengine.engine.dispatch.action.ActionDispatcher;
import io.calvaza.android.rulesengine.engine.dispatch.action.ActionListener;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.*;
import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.android.rulesengine.engine.event.MediaSelectEvents;
import io.calvaza.android.rulesengine.engine.events.EventFormatter;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.filter.NotificationKeyPredicate;
import io.calvaza.android.rulesengine.engine.intent.IntentExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.*;
import io.calvaza.android.rulesengine.engine.intents.writers.*;
import io.calvaza.android.rulesengine.engine.json.*;
import io.calvaza.android.rulesengine.engine.jscore.JsPoiQueries;
import io.calvaza.android.rulesengine.engine.jscore.JsScriptEngine;
import io.calvaza.android.rulesengine.engine.jscore.JsTourConfig;
import io.calvaza.android.rulesengine.engine.model.Area;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.model.Notification;
import io.calvaza.android.rulesengine.engine.model.NotificationParams;
import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.android.rulesengine.engine.model.Tour;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.rulesengine.platform.SystemClock;
import io.calvaza.android.rulesengine.platform.intent.BundleFactory;
import io.calvaza.android.rulesengine.platform.intent.DefaultNotificationIntents;
import io.calvaza.android.rulesengine.platform.intent.LaunchIntents;
import io.calvaza.android.rulesengine.platform.persistence.EnginePreferenceStore;
import io.calvaza.android.rulesengine.platform.storage.NotificationContentValuesMapper;
import io.calvaza.android.rulesengine.platform.storage.NotificationCursorMapper;
import io.calvaza.android.rulesengine.platform.storage.RawResourceReader;
import io.calvaza.android.rulesengine.platform.vibration.VibratorFeedback;
import io.calvaza.android.rulesengine.sound.SoundPlayer;
import io.calvaza.android.rulesengine.storage.NotificationDao;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.factory.MigrationCallback;
import io.calvaza.app.factory.ThreadPools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * The engine wired as app/j/rules/RulesComponents wires it, on the six bundled scripts; only the
 * tour data sources are given here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class RulesEngineTest {

    /**
     * The script engine's only thread. send() waits on it by queueing empty tasks behind the real
     * work, and tearDown shuts it down.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Launch-intent broadcasts, in the order received; lastScreen() reads the newest.
     */
    private final List<Intent> screens = new ArrayList<>();
    /**
     * Broadcasts whose action matches the default notification intent.
     */
    private final List<Intent> notifications = new ArrayList<>();
    /**
     * Every MediaPlayer created during a test, recorded by the shadow's create listener.
     */
    private final List<MediaPlayer> sounds = new ArrayList<>();
    private Application app;
    private JsScriptEngine jsCore;
    private EnginePreferenceStore preferences;
    private NotificationDao notificationDao;
    private RulesEngine engine;

    /**
     * Returns a new composite on every call, so the handler and the intent converter in setUp each
     * get their own. HTML text is converted to a trimmed CharSequence by the text writer.
     */
    private static IntentExtrasWriter extrasWriters() {
        return new CompositeExtrasWriter(new BasicExtrasWriter(),
                new MediaExtrasWriter(new BundleMediaConverter(new MediaListConverter(), new BundleFactory())),
                new ScreenExtrasWriter(), new NotificationExtrasWriter(),
                new TextExtrasWriter(new Converter<String, CharSequence>() {
                    @Override
                    public CharSequence convert(String html) {
                        return HtmlUtils.fromHtmlTrimmed(html);
                    }
                }), new ActionExtrasWriter());
    }

    /**
     * The title equals the pid. There is one circular area of radius 30 centred on the given
     * point.
     */
    private static Poi poi(String pid, int index, double latitude, double longitude) {
        return Poi.PoiBuilder.poi().withPid(pid).withIndex(index).withTitle(pid).withAreas(Arrays.asList(
                Area.AreaBuilder.area().withLatitude(latitude).withLongitude(longitude).withRadius(30).build())).build();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets up the database that NotificationDao reads and writes.
        DatabaseHelper.init(app, new MigrationCallback(), "calvaza.db");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every media source reports a 200 ms duration with no preparation delay, so a
                // played sound can start.
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                sounds.add(player);
            }
        });
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Receivers are registered on LocalBroadcastManager. Its broadcasts are delivered on the
        // main looper, which send() idles.
        broadcasts.registerReceiver(collect(screens), new LaunchIntents().getIntentFilter());
        broadcasts.registerReceiver(collect(notifications), new IntentFilter(new DefaultNotificationIntents().newIntent().getAction()));

        jsCore = new JsScriptEngine(worker, new RawResourceReader());
        preferences = new EnginePreferenceStore(PreferenceManager.getDefaultSharedPreferences(app),
                PreferenceManager.getDefaultSharedPreferences(app).edit());
        notificationDao = new NotificationDao(ThreadPools.createDbScheduler(), new NotificationContentValuesMapper(), new NotificationCursorMapper());
        ReceiverManager receivers = new BroadcastRegistrar(broadcasts);
        // p2 is listed before p1 but has the higher index. The tests expect p1 first, so the
        // scripts order POIs by index, not by list position.
        final List<Poi> pois = Arrays.asList(poi("p2", 2, 45.7621, 4.8271), poi("p1", 1, 45.7622, 4.8225));
        // Returns the same two POIs whatever tour id is asked for.
        Converter<String, List<Poi>> tourPois = new Converter<String, List<Poi>>() {
            @Override
            public List<Poi> convert(String tourId) {
                return pois;
            }
        };
        // The only tour is tour-1, so the tourset test expects tour-2 to be absent.
        Observable<List<Tour>> tours = Observable.just(Arrays.asList(
                Tour.TourBuilder.tour().withPid("tour-1").withTags(Arrays.asList("walk")).build()));
        // The dispatcher fans each action out to every listener in the list; MapConverter parses
        // the action's parameters.
        engine = new DefaultRulesEngine(jsCore, new EngineLogger(),
                new ActionDispatcher(new CompositeActionListener(Arrays.asList(
                        new LoggingActionListener(),
                        new TourPoisInitHandler(jsCore, tourPois, new PoiJsonSerializer(), preferences),
                        new ToursInitHandler(jsCore, tours, new ItemJsonSerializer()),
                        new BrowserLaunchHandler(app, new ViewIntentConverter()),
                        new GpsStartHandler(preferences),
                        new BeaconDetectionHandler(preferences),
                        new ScreenLoadHandler(receivers, new ActionIntentConverter(new LaunchIntents(), preferences, extrasWriters()), extrasWriters()),
                        new LoadTourHandler(notificationDao),
                        new VibrateHandler(new VibratorFeedback(app)),
                        new SoundPlayHandler(new SoundPlayer(app)),
                        new LaunchNotificationHandler(receivers, extrasWriters(), notificationDao,
                                new NotificationConverter(new NotificationParamsConverter(), preferences, new NotificationKeyPredicate(), new SystemClock()),
                                new IntentConverter(new DefaultNotificationIntents())))),
                        new MapConverter()),
                new Scheduler() {
                    // Runs the work inline on the calling thread instead of deferring it.
                    @Override
                    public void schedule(Runnable runnable) {
                        runnable.run();
                    }
                },
                new EventFormatter(),
                "wzconstants.js", "wzcontext.js", "wzbridge.js", "wzevent.js", "wzfunc.js", "scenario.js");
        // start, then onAppStart. Every test begins from an engine that has already handled app
        // start.
        engine.start();
        engine.onAppStart();
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any script still running, so the thread does not outlive the
        // test.
        worker.shutdownNow();
    }

    private static BroadcastReceiver collect(final List<Intent> into) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                into.add(intent);
            }
        };
    }

    /** Lets the worker run the event and the scripts it queued, then delivers the broadcasts. */
    private void send(EventType type, Map<String, String> params) throws Exception {
        send(new EventRecord(type, params));
    }

    /**
     * The worker has one thread and runs tasks in order, so each get() returns only after all work
     * queued earlier is done. Three rounds also cover work queued by that work, two levels deep.
     * Idling the main looper then delivers the broadcasts.
     */
    private void send(EventRecord record) throws Exception {
        engine.onNotification(record);
        for (int i = 0; i < 3; i++) {
            worker.submit(new Runnable() { public void run() { } }).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Throws IndexOutOfBoundsException if no screen has been launched yet.
     */
    private Intent lastScreen() {
        return screens.get(screens.size() - 1);
    }

    @Test
    public void appReadyOpensTheHomeTileSetAndStartsTheSessions() throws Exception {
        EngineState state = new JsPoiQueries(jsCore);
        // The scripts are already loaded after setUp, before any event is sent.
        assertTrue(state.isReady());

        Map<String, String> ready = RequestParams.forLanguage("fr_FR");
        ready.put("isFirstLaunch", "true");
        // A first launch in French. The test expects one launch of the "home" tileset that
        // finishes the top activity, and that GPS and beacon detection are marked as started.
        send(EventType.EVENT_APP_READY, ready);

        assertEquals(1, screens.size());
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_TILESET", lastScreen().getAction());
        assertEquals("home", lastScreen().getStringExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NAME"));
        assertTrue(lastScreen().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", false));
        assertTrue(preferences.isGpsStarted());
        assertTrue(preferences.isBeaconDetectionStarted());
        // loadTourset fed TOURS_INIT back
        RuleMatcher tourConfig = new JsTourConfig(jsCore);
        assertTrue(tourConfig.isTourInTourset("tour-1"));
        assertFalse(tourConfig.isTourInTourset("tour-2"));
        assertEquals(SearchType.TEXT, tourConfig.getTourSearchType("tour-1"));
    }

    @Test
    public void startingATourLoadsItsPoisAndOpensThemInOrder() throws Exception {
        // Selecting a tour opens its detail screen with the tour id as an extra.
        send(EventType.EVENT_TOURSET_SELECT_TOUR, RequestParams.forPid("tour-1"));
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL", lastScreen().getAction());
        assertEquals("tour-1", lastScreen().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));

        // Starting the tour stores it as the loaded tour, opens the POI list, and passes the POIs
        // to the scripts.
        send(EventType.EVENT_TOUR_START_TOUR, RequestParams.forPid("tour-1"));
        assertEquals("tour-1", preferences.getLoadedTourId());
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_LIST", lastScreen().getAction());
        assertEquals("tour-1", lastScreen().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        // POIS_INIT reached the scripts: p1 comes before p2
        EngineState state = new JsPoiQueries(jsCore);
        // Sorted by index, p1 has no previous POI, p1 has a next one, and p2 is last.
        assertFalse(state.hasPreviousPoi("p1"));
        assertTrue(state.hasNextPoi("p1"));
        assertFalse(state.hasNextPoi("p2"));

        send(EventType.EVENT_LIST_SELECT_POI, RequestParams.forPid("p1"));
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_DETAIL", lastScreen().getAction());
        assertEquals("p1", lastScreen().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

        // Next from p1 opens p2 and asks to finish the current POI screen.
        send(EventType.EVENT_POI_NEXT_POI, RequestParams.forPid("p1"));
        assertEquals("p2", lastScreen().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
        assertTrue(lastScreen().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.SHOULD_FINISH_TOP_ACTIVITY", false));
    }

    @Test
    public void enteringAPoiAreaStoresAndBroadcastsOneNotificationWithVibrationAndSound() throws Exception {
        send(EventType.EVENT_TOUR_START_TOUR, RequestParams.forPid("tour-1"));

        // At latitude 45.76, 0.0001° of longitude is about 7.8 m. The fixes lie about 8 m and 16 m
        // east of p1, inside its 30 m radius, and over 300 m from p2. The second fix stays in the
        // same area, so one notification is expected, not two.
        send(EventType.EVENT_GPS_LOCATION_CHANGED, params("latitude", "45.7622", "longitude", "4.8226"));
        send(EventType.EVENT_GPS_LOCATION_CHANGED, params("latitude", "45.7622", "longitude", "4.8227"));

        List<Notification> stored = notificationDao.getAll();
        assertEquals(1, stored.size());
        assertEquals("tour-1", stored.get(0).getTourId());
        assertEquals("p1", stored.get(0).getParams().getPoiId());
        assertEquals(1, notifications.size());
        Intent shown = notifications.get(0);
        // The broadcast carries the stored row's id, which links the shown notification to the
        // database entry.
        assertEquals(stored.get(0).getId(), shown.getLongExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_ID", -1));
        assertEquals("tour-1", shown.getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        NotificationParams shownParams = shown.getParcelableExtra("io.calvaza.android.rulesengine.intent.extra.EXTRA_NOTIFICATION_PARAMS");
        assertEquals("p1", shownParams.getPoiId());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // One sound played, on the single MediaPlayer created.
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isPlaying());

        // loading a tour again clears the tour's notifications
        send(EventType.EVENT_TOUR_START_TOUR, RequestParams.forPid("tour-1"));
        assertTrue(notificationDao.getAll().isEmpty());
    }

    @Test
    public void linksOpenLocalScreensOrTheBrowserAndMediaCarryTheirList() throws Exception {
        // A link on the local scheme opens an app screen; here it is the text search.
        send(LinkEvents.createLinkEvent("calvaza://local/search:text"));
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_POI_TEXT_SEARCH", lastScreen().getAction());

        send(LinkEvents.createLinkEvent("http://www.calvaza.example/"));
        // Web links leave the app through startActivity with ACTION_VIEW, which the shadow
        // application records.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.calvaza.example/", browser.getDataString());
        // Quotes in the query must survive unchanged into the intent data.
        send(LinkEvents.createLinkEvent("http://www.calvaza.example/search?q=\"Fourviere\""));
        assertEquals("http://www.calvaza.example/search?q=\"Fourviere\"", shadowOf(app).getNextStartedActivity().getDataString());

        // The selected index and the whole list are passed to the media screen; the list sits in a
        // bundle under "medias".
        send(MediaSelectEvents.createSelectMediaEvent(Arrays.asList(
                Media.MediaBuilder.media().withTourId("tour-1").withPoiId("p1").withAssetId("a1").build(),
                Media.MediaBuilder.media().withTourId("tour-1").withPoiId("p1").withAssetId("a2").build()), 1));
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_MEDIA", lastScreen().getAction());
        assertEquals(1, lastScreen().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", -1));
        List<Media> medias = (List<Media>) lastScreen().getBundleExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE").getSerializable("medias");
        assertEquals("a2", medias.get(1).getAssetId());

        // the first item of a list holding a null entry
        send(MediaSelectEvents.createSelectMediaEvent(Arrays.asList(null,
                Media.MediaBuilder.media().withTourId("tour-1").withPoiId("p1").withAssetId("a3").build()), 0));
        assertEquals(0, lastScreen().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", -1));
        medias = (List<Media>) lastScreen().getBundleExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE").getSerializable("medias");
        // The null entry is dropped and index 0 is kept, so the one remaining item is a3.
        assertEquals(1, medias.size());
        assertEquals("a3", medias.get(0).getAssetId());
        // a script that is not there reads as nothing
        assertEquals("", new RawResourceReader().convert("missing.js"));
    }

    @Test
    public void theDispatcherRejectsUnknownAndMalformedActionsAndTheEngineCarriesOn() throws Exception {
        final List<String> invalid = new ArrayList<>();
        final List<ActionType> handled = new ArrayList<>();
        // A standalone dispatcher with a recording listener, apart from the engine built in setUp.
        ActionDispatcher dispatcher = new ActionDispatcher(new ActionListener() {
            @Override
            public void onInvalidAction(String action) {
                invalid.add(action);
            }

            @Override
            public void onAction(ActionType type, Map<String, String> parameters) {
                handled.add(type);
            }
        }, new MapConverter());
        // Actions have the form name^parameters. An unknown name is reported as invalid, and so is
        // a known name with no separator. An empty payload after the separator is accepted, so
        // only the third call reaches onAction.
        dispatcher.transform("flyAway^{}");
        dispatcher.transform("vibrate");
        dispatcher.transform("vibrate^");
        assertEquals(Arrays.asList("flyAway^{}", "vibrate"), invalid);
        assertEquals(Arrays.asList(ActionType.VIBRATE), handled);
        try {
            // Truncated JSON is not reported as invalid; JsonSyntaxException escapes from
            // transform.
            dispatcher.transform("loadScreen^{\"name\": ");
            fail();
        } catch (JsonSyntaxException expected) {
        }

        // a script whose native call fails is dropped; the next event still runs
        jsCore.evaluate("callNative('loadScreen^{\"name\": ');");
        send(EventType.EVENT_TOURSET_SELECT_TOUR, RequestParams.forPid("tour-1"));
        // Exactly one screen, so the failed script launched nothing and the next event worked as
        // usual.
        assertEquals(1, screens.size());
        assertEquals("io.calvaza.android.rulesengine.intent.action.LAUNCH_TOUR_DETAIL", lastScreen().getAction());
    }
}
