/*
 * Drives the tour, POI, reader, share and language screens under Robolectric as a user reaches
 * them, with clicks and touches on real views. startApp grants every requested permission, binds
 * the in-process audio service and goes from the splash screen to the tileset screen. Tests then
 * launch screens or start a tour from there. runUntil is the loop every step waits in: it advances
 * the main looper's clock, builds each activity the app starts and records the started intents,
 * and `current` always points at the last one built. contentServer answers downloads from the
 * bundled data folder on a fixed local port, so each test starts it around the step that fetches
 * and stops it in a finally block.
 */
package io.calvaza.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import io.calvaza.android.map.tiles.overlay.itemized.ItemizedIconOverlay;
import io.calvaza.app.activities.ChooseLanguageActivity;
import java.util.stream.Collectors;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.util.ReflectionHelpers;
import io.calvaza.android.map.MapView;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.overlay.MbtilesMapView;
import io.calvaza.android.player.view.BasePlayerView;
import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.app.activities.PoiMapActivity;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.views.map.MapSelectorSpinner;
import io.calvaza.app.views.media.AssetImagePager;
import io.calvaza.app.views.media.factories.VideoViewFactory;
import io.calvaza.app.views.poi.recyclerview.snapping.BaseSnappingPoiRecyclerView;
import io.calvaza.app.views.relations.RelatedPoiRecyclerView;
import io.calvaza.app.views.relations.items.ChildRelationView;
import io.calvaza.app.o.content.detail.Relation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import android.net.Uri;
import io.calvaza.android.media.audio.model.TrackData;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.widget.AbsSpinner;
import android.widget.Spinner;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import io.calvaza.app.activities.share.SharePoiActivity;
import io.calvaza.app.menu.PoiMenuDialog;
import io.calvaza.app.factory.RepositoryFactory;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.R;
import io.calvaza.app.activities.PoiDetailActivity;
import io.calvaza.app.activities.PoiListActivity;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.TilesetActivity;
import io.calvaza.app.activities.TourDetailActivity;
import io.calvaza.app.activities.TourListActivity;
import io.calvaza.app.services.audio.MainAudioPlayerService;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.ui.bridge.JsInterface;
import io.calvaza.app.activities.BrowserActivity;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.activities.ReaderActivity;
import io.calvaza.app.AppRunner;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tour and POI screens, reached from the started app as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity last built by launch; runUntil conditions and text() read it, and it moves on
     * each time the app starts a screen.
     */
    private Activity current;
    /**
     * Every value runUntil took from getNextStartedActivity, including a null for each round in
     * which nothing was started; the share test reads the last entry to find the chooser.
     */
    private final List<Intent> started = new ArrayList<>();
    /**
     * The service built for the test; the audio test calls onStartCommand on it directly, since a
     * started-service intent is only recorded.
     */
    private MainAudioPlayerService audio;

    @Before
    public void startApp() throws Exception {
        // Each test starts from empty preferences, so a flag set by one test does not change
        // another.
        AppContext.getPreferences().edit().clear().commit();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the manifest requests is granted up front, so the app's permission
        // checks pass without a prompt.
        shadowOf(app).grantPermissions(permissions);
        // the audio service runs in this process: binding hands the view the service's binder
        audio = Robolectric.buildService(MainAudioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainAudioPlayerService.class), audio.onBind(new Intent(app, MainAudioPlayerService.class)));
        launch(new Intent(app, SplashActivity.class));
        // The splash screen reaches the tileset screen through the activities it starts, and
        // runUntil launches each of them in turn.
        runUntil(() -> current instanceof TilesetActivity);
    }

    private Activity launch(Intent intent) throws Exception {
        // Robolectric only records startActivity calls, so the class the intent names is built
        // here; setup takes it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        return current;
    }

    /** Lets the main thread and the app's threads work and opens each screen the app starts. */
    private void runUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round. There are at most 1200 rounds of 25 ms
        // looper time plus 25 ms real sleep, about 30 s of each, before the assertion below fails.
        for (int i = 0; i < 1200 && !condition.call(); i++) {
            // the clock moves as the wait does, so animations run to their end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Only one started activity is taken per round, so a screen that starts two needs two
            // rounds to reach the second.
            Intent next = shadowOf(app).getNextStartedActivity();
            started.add(next);
            // An intent without a component, such as a chooser, is recorded in started but not
            // built.
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
            // The real sleep lets the app's background threads and the content server make
            // progress; idleFor only moves the main looper.
            Thread.sleep(25);
        }
        // The message names the activity on screen, which shows where the flow stopped.
        assertTrue("not reached; on screen: " + current, condition.call());
    }

    private String text(int id) {
        // Throws, rather than returning false, when the id is absent from the current screen, so
        // callers first wait for the right screen before reading text.
        return ((TextView) current.findViewById(id)).getText().toString();
    }

    private Intent intent(Class<? extends Activity> screen, String tourId, String poiId) {
        // The tour and POI ids travel as the rules engine's extras; a null id leaves that extra
        // null.
        return new Intent(app, screen)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", tourId)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID", poiId);
    }

    private Activity open(Class<? extends Activity> screen, String tourId, String poiId) throws Exception {
        return launch(intent(screen, tourId, poiId));
    }

    /** The tour is started as its start button starts it: the scenario loads it and lists its POIs. */
    private void startTour(String tourId) throws Exception {
        RepositoryFactory.getTourCache().accept(tourId);
        // The start event goes to the rules engine, which opens the POI list; runUntil then builds
        // that list.
        RulesRegistry.getRulesEngine().onNotification(new EventRecord(EventType.EVENT_TOUR_START_TOUR, RequestParams.forPid(tourId)));
        runUntil(() -> current instanceof PoiListActivity);
    }

    /** The content server the bundled manifest names, serving the bundled data folder. */
    private static HttpServer contentServer(final List<String> served) throws Exception {
        // The fixed loopback port allows only one server at a time: a server still running on it
        // makes the next create fail with a bind error, hence the stops in finally blocks. A
        // backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            synchronized (served) { // a test holding the list holds the answers back
                served.add(exchange.getRequestURI().getPath());
            }
            // The request path resolves under src/main/assets/data from the working directory; a
            // missing file throws here, before any response header is sent.
            byte[] body = Files.readAllBytes(new File("src/main/assets/data", exchange.getRequestURI().getPath()).toPath());
            // The exact length is sent, so the body is delimited by its length and not by the
            // connection closing.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void tourListPickOpensTheTourAndStartOpensItsPois() throws Exception {
        // Launched directly, over the tileset screen that startApp left open.
        launch(new Intent(app, TourListActivity.class));
        final ViewGroup grid = (ViewGroup) current.findViewById(R.id.tour_list_grid);
        // The grid fills after the tours load, so its children are awaited before they are
        // counted.
        runUntil(() -> grid.getChildCount() > 0);
        // the bundled tours of the language in use
        assertEquals(2, grid.getChildCount());

        // The first tile is the Lyon tour, as the TOUR_ID extra asserted next shows.
        grid.getChildAt(0).performClick();
        runUntil(() -> current instanceof TourDetailActivity);
        assertEquals("tour-lyon-fr", current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        runUntil(() -> text(R.id.tour_title).length() > 0);
        // The title and texts are the French ones of the bundled tour, the language in use.
        assertEquals("Le Vieux Lyon", text(R.id.tour_title));
        assertEquals("Balade entre colline et Saône", text(R.id.tour_subject));
        assertTrue(text(R.id.tour_description).startsWith("Une promenade"));
        // Waits for the audio player row, which this tour shows since it has a commentary track.
        runUntil(() -> current.findViewById(R.id.audio_player).getVisibility() == View.VISIBLE);

        current.findViewById(R.id.tour_start_label).performClick();
        runUntil(() -> current instanceof PoiListActivity);
        final ViewGroup pois = (ViewGroup) current.findViewById(R.id.poi_list_recyclerview);
        // The Lyon tour lists three POIs; the second row opens the cathedral.
        runUntil(() -> pois.getChildCount() == 3);
        pois.getChildAt(1).performClick();
        runUntil(() -> current instanceof PoiDetailActivity);
        runUntil(() -> text(R.id.poi_title).length() > 0);
        assertEquals("La cathédrale Saint-Jean", text(R.id.poi_title));
    }

    @Test
    public void tourDetailDownloadsTheChangedFilesStoresTheSaveFlagAndPlaysItsAudio() throws Exception {
        // Set before the screen opens, so the tour detail screen is built with saving allowed.
        AppContext.getPreferences().edit().putBoolean("global-can-save-tour", true).commit();
        open(TourDetailActivity.class, "tour-lyon-fr", null);
        runUntil(() -> text(R.id.tour_title).length() > 0);
        // images then videos of the tour in the pager
        assertEquals(2, ((AssetImagePager) current.findViewById(R.id.pager)).getAdapter().getCount());

        CompoundButton save = (CompoundButton) current.findViewById(R.id.tour_save_switch);
        // The switch starts unchecked because startApp emptied the preferences.
        assertFalse(save.isChecked());
        save.performClick();
        // Each click writes the flag under a key made of a prefix and the tour id. Reading it back
        // with a default of true proves that the second click stored false rather than leaving
        // nothing.
        assertTrue(AppContext.getPreferences().getBoolean("io.calvaza.app.KEY_SAVED_TOUR-tour-lyon-fr", false));
        save.performClick();
        assertFalse(AppContext.getPreferences().getBoolean("io.calvaza.app.KEY_SAVED_TOUR-tour-lyon-fr", true));

        // the size of the tour's changed files, then the download from the content server
        final TextView size = (TextView) current.findViewById(R.id.tour_download_label);
        // The label holds the size of the changed files once its text ends in KB.
        runUntil(() -> size.getText().toString().endsWith("KB"));
        assertEquals("14.7 KB", size.getText().toString());
        final List<String> served = new ArrayList<>();
        HttpServer server = contentServer(served);
        try {
            // A click on the size label starts the download from the server just started.
            size.performClick();
            // once downloaded nothing is left to fetch: the start button takes the bar
            runUntil(() -> current.findViewById(R.id.tour_start_wrapper).getTranslationY() == 0);
        } finally {
            server.stop(0);
        }
        // Of all the requests, only the commentary track's path is checked.
        assertTrue(served.contains("/tours/fourviere-fr.mp3"));

        // play: the view starts the service with the tour's commentary, then follows its state
        View player = current.findViewById(R.id.audio_player);
        player.findViewById(R.id.audio_player_play_button).performClick();
        Intent play = null;
        // The last ACTION_PLAY among all started services is kept; if none was started, play stays
        // null and the next line throws.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            play = "io.calvaza.android.player.audio.ACTION_PLAY".equals(started.getAction()) ? started : play;
        }
        TrackData track = play.getParcelableExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA");
        // The shadow media player needs media info for a data source before it can prepare it:
        // here a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(track.uri)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric only records startService, so the play intent is handed to the service bound
        // in startApp, and idling then delivers what the service posted.
        audio.onStartCommand(play, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The track played is the tour's commentary, served under /tours.
        assertTrue(track.uri.endsWith("/tours/fourviere-fr.mp3"));
        // the service tells the track and its playing state; the view is one of the receivers
        List<String> told = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told.add(sent.getAction());
        }
        assertTrue(told.contains("io.calvaza.android.player.ACTION_AUDIO_PLAYER_TRACK_CHANGE"));
        assertTrue(told.contains("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE"));
        // At least two receivers are registered for the state action, the player view among them.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE")).size() >= 2);
    }

    @Test
    public void tourWithoutAudioShowsItsDownloadSizeProgressThenItsStartControl() throws Exception {
        open(TourDetailActivity.class, "tour-musee-fr", null);
        final TextView size = (TextView) current.findViewById(R.id.tour_download_label);
        // Waits until the size text is set and its download bar has slid into place.
        runUntil(() -> size.length() > 0 && current.findViewById(R.id.tour_download_wrapper).getTranslationY() == 0);
        // no track and no action: no player and no action row
        for (int id : new int[]{R.id.audio_player, R.id.audio_player_detached, R.id.action_view, R.id.action_view_detached}) {
            // Each of the four views is fully gone, not merely invisible.
            assertEquals(View.GONE, current.findViewById(id).getVisibility());
        }
        // the image (image/1 and image-ref/1) counted once, and the list icon: the files then served
        assertEquals("761 B", size.getText().toString());
        // The download icon is set next to the size.
        assertTrue(((ImageView) current.findViewById(R.id.tour_download_icon)).getDrawable() != null);
        final View bar = current.findViewById(R.id.tour_downloading_wrapper);
        final View progress = current.findViewById(R.id.tour_downloading_progress);
        final List<String> served = new ArrayList<>();
        HttpServer server = contentServer(served);
        try {
            // Holding the list blocks the server's handler, so the download stays in progress
            // while the downloading bar is seen sliding in; leaving the block lets the files be
            // served.
            synchronized (served) {
                size.performClick();
                runUntil(() -> bar.getTranslationY() == 0);
            }
            // Once the files arrive, the start bar slides in.
            runUntil(() -> current.findViewById(R.id.tour_start_wrapper).getTranslationY() == 0);
        } finally {
            server.stop(0);
        }
        // Sorted, since the two files can be requested in either order.
        assertEquals(Arrays.asList("/tours/icon.png", "/tours/tableau.png"), served.stream().sorted().collect(Collectors.toList()));
        // The progress view's private progress field is read by reflection and must end at 360
        // once every file is in.
        assertEquals(360f, (float) ReflectionHelpers.getField(progress, "progress"), 0f);
        // The downloading bar has slid back out by its full height.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0f);

        // the start control, with its word and icon, starts the tour
        assertEquals("Start", text(R.id.tour_start_label));
        // The start control shows its icon as well as the word asserted above.
        assertTrue(((ImageView) current.findViewById(R.id.tour_start_icon)).getDrawable() != null);
        current.findViewById(R.id.tour_start_label).performClick();
        runUntil(() -> current instanceof PoiListActivity);
    }

    /**
     * Android reports "nothing selected" for a selection of -1 (a single map, no list to choose
     * from); Robolectric's spinner reports it as a pick.
     */
    @Implements(AbsSpinner.class)
    public static class SpinnerShadow extends ShadowAbsSpinner {
        /**
         * Replaces only the spinner's setSelection, and only in the tests that name this class in
         * their Config.
         */
        @Implementation
        @Override
        protected void setSelection(int position) {
            // A negative position is dropped, so -1 leaves the spinner with nothing selected and
            // no pick reported; 0 and above go on to Robolectric's own handling.
            if (position >= 0) {
                super.setSelection(position);
            }
        }
    }

    @Test
    @Config(shadows = SpinnerShadow.class)
    public void poiMapShowsThePoisAsMarkersInStepWithThePager() throws Exception {
        startTour("tour-lyon-fr");
        // the markers' icons are the POIs' list icons, fetched from the content server
        HttpServer server = contentServer(new ArrayList<>());
        // opened from the list's explore button: the map has no bottom bar
        runUntil(() -> current.findViewById(R.id.list_bottom_bar).getTranslationY() == 0);
        // The explore button is pressed only once the list's bottom bar has slid in; the content
        // server is already running, so the marker icons can be fetched.
        current.findViewById(R.id.list_navigation_button).performClick();
        runUntil(() -> current instanceof PoiMapActivity);
        assertEquals(View.GONE, current.findViewById(R.id.map_bottom_bar).getVisibility());
        final BaseSnappingPoiRecyclerView pager = (BaseSnappingPoiRecyclerView) current.findViewById(R.id.poi_map_pager);
        // The pager fills once the map screen has loaded the POIs.
        runUntil(() -> pager.getItems().size() > 0);
        MapSelectorSpinner selector = (MapSelectorSpinner) current.findViewById(R.id.poi_map_selector);
        // the traboule is on the offline map only
        assertEquals(2, pager.getItems().size());
        final MapWrapperView map = (MapWrapperView) current.findViewById(R.id.poi_map_view);
        // Waits until the wrapper holds a map view other than MapView.EMPTY, which the marker
        // lookup below needs.
        runUntil(() -> map.mapView != MapView.EMPTY);
        // no POI chosen: the card rests just below the screen's bottom edge
        int bottom = ((View) pager.getParent()).getHeight();
        // bottom is the height of the pager's parent: the card's bottom edge sits on it and the
        // card is moved down by its own height, so it lies just out of sight.
        assertEquals(bottom, pager.getBottom());
        assertEquals(pager.getHeight(), pager.getTranslationY(), 0f);

        // one visible marker per POI; a tap on one brings its card to the bottom of the screen, a
        // long press on the map takes it out of sight, a tap on the card opens the POI
        org.osmdroid.views.MapView osm = (org.osmdroid.views.MapView) map.mapView;
        // The last ItemizedIconOverlay among the map's overlays is taken as the marker layer.
        ItemizedIconOverlay<?> markers = null;
        for (Overlay overlay : osm.getOverlays()) {
            markers = overlay instanceof ItemizedIconOverlay ? (ItemizedIconOverlay<?>) overlay : markers;
        }
        final ItemizedIconOverlay<?> icons = markers;
        // Two markers, one for each POI on this map.
        assertEquals(2, icons.size());
        try {
            // A marker's drawable only gains a width once its icon has come from the server, so
            // the server is stopped after both have.
            runUntil(() -> icons.getCachedItem(0).getMarker(0).getIntrinsicWidth() > 0 && icons.getCachedItem(1).getMarker(0).getIntrinsicWidth() > 0);
        } finally {
            server.stop(0);
        }
        final OverlayItem fourviere = icons.getCachedItem(0);
        // Item 0 is the Fourvière POI, the one tapped below.
        assertEquals("poi-fourviere-fr", fourviere.getUid());
        // Two rounds: in the first, a tap shows the card and a long press hides it; the second tap
        // checks that a hidden card comes back.
        for (int round = 0; round < 2; round++) {
            // the focused marker is brought to the middle of the map: its place is read each time
            Point at = osm.getProjection().toPixels(fourviere.getPoint(), null);
            // A down then an up at the same place, 10 pixels above the marker's projected point,
            // make a tap on the marker.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                osm.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, at.x, at.y - 10, 0));
            }
            // The card counts as shown once the marker is focused, the pager has stopped scrolling
            // and its translation is back to 0.
            runUntil(() -> icons.getFocusedItems().contains(fourviere) && pager.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && pager.getTranslationY() == 0);
            assertEquals(bottom, pager.getBottom());
            if (round == 0) {
                // The down at (10, 10) is held while runUntil moves the clock, which is what makes
                // it a long press; the up comes only after the card has gone.
                osm.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
                runUntil(() -> pager.getTranslationY() == pager.getHeight());
                osm.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
            }
        }
        // The card tagged with Integer 0, the first POI's card, opens its detail screen.
        pager.findViewWithTag(0).performClick();
        runUntil(() -> current instanceof PoiDetailActivity);
        assertEquals("poi-fourviere-fr", current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Test
    @Config(shadows = SpinnerShadow.class)
    public void poiMapOffersTheOfflineMapOfTheTourAndShowsItFromItsFile() throws Exception {
        startTour("tour-lyon-fr");
        // Opened directly rather than from the list, so the map keeps its bottom bar, unlike in
        // the previous test.
        open(PoiMapActivity.class, "tour-lyon-fr", null);
        final MapSelectorSpinner selector = (MapSelectorSpinner) current.findViewById(R.id.poi_map_selector);
        final MapWrapperView map = (MapWrapperView) current.findViewById(R.id.poi_map_view);
        runUntil(() -> map.mapView != MapView.EMPTY);
        // a tap on the map selector keeps the map's controls shown past their first display
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap at x 20, halfway down the selector.
            selector.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 20, selector.getHeight() / 2, 0));
        }
        // Four seconds of clock pass after the tap, past the controls' first display, and the
        // controls are still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(map.controlsHidden);
        // with no POI chosen, no card shows
        BaseSnappingPoiRecyclerView pager = (BaseSnappingPoiRecyclerView) current.findViewById(R.id.poi_map_pager);
        assertEquals(pager.getHeight(), pager.getTranslationY(), 0f);
        // the resting card's top lies behind the bottom bar, which hides it
        View mapBar = current.findViewById(R.id.map_bottom_bar);
        assertEquals(mapBar.getTop(), pager.getBottom());
        assertEquals(PixelFormat.OPAQUE, mapBar.getBackground().getOpacity());
        // The online map comes first and the tour's offline map second.
        assertEquals(2, selector.adapter.getCount());
        assertEquals("online", selector.adapter.getItemAt(0).name);
        assertEquals("Plan du Vieux Lyon", selector.adapter.getItemAt(1).name);

        // picking the offline map fetches its file from the content server and reads its tiles
        final List<String> served = new ArrayList<>();
        HttpServer server = contentServer(served);
        // The selector's first child is the Spinner; position 1 passes SpinnerShadow's check and
        // picks the offline map, whose file then comes from the server.
        try {
            ((Spinner) selector.getChildAt(0)).setSelection(1);
            runUntil(() -> map.mapView instanceof MbtilesMapView);
        } finally {
            server.stop(0);
        }
        assertTrue(served.contains("/tours/vieux-lyon.mbtiles"));
        MbtilesMapView offline = (MbtilesMapView) map.mapView;
        // the zoom range of its metadata
        assertEquals(13, offline.getMinZoomLevel(), 0);
        assertEquals(16, offline.getMaxZoomLevel(), 0);
        // With the offline map, the pager holds only the traboule, the one POI the online map left
        // out.
        assertEquals("poi-traboule-fr", pager.getItems().get(0).pid);
        assertEquals(1, pager.getItems().size());

        // a list opened from the map has no explore button: its bar stays slid down
        current.findViewById(R.id.map_navigation_button).performClick();
        // Waits for the list screen and its first rows before its bar is read.
        runUntil(() -> current instanceof PoiListActivity && ((ViewGroup) current.findViewById(R.id.poi_list_recyclerview)).getChildCount() > 0);
        View bar = current.findViewById(R.id.list_bottom_bar);
        // The bar is still moved down by its full height.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0f);
    }

    @Test
    @Config(shadows = SpinnerShadow.class)
    public void poiDetailShowsRelatedPoisMovesToTheNextPoiAndLocatesItOnTheMap() throws Exception {
        startTour("tour-lyon-fr");
        open(PoiDetailActivity.class, "tour-lyon-fr", "poi-fourviere-fr");
        final RelatedPoiRecyclerView related = (RelatedPoiRecyclerView) current.findViewById(R.id.poi_related);
        // The related list fills asynchronously; the cathedral comes first.
        runUntil(() -> related.getItems().size() > 0);
        assertEquals("poi-cathedrale-fr", related.getItems().get(0).pid);
        runUntil(() -> text(R.id.poi_title).length() > 0);
        assertEquals("La basilique de Fourvière", text(R.id.poi_title));

        // the first POI has a next one and no previous one
        runUntil(() -> current.findViewById(R.id.poi_bottom_bar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, current.findViewById(R.id.poi_previous).getVisibility());
        current.findViewById(R.id.poi_next).performClick();
        // runUntil builds the screen the next button starts; the wait ends once the current intent
        // names the cathedral.
        runUntil(() -> "poi-cathedrale-fr".equals(current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID")));

        // its locate button opens the map on it: its marker focused and its card shown
        current.findViewById(R.id.poi_locate).performClick();
        // The map screen counts as ready once its map view reports ready and the cathedral's card
        // is fully in.
        runUntil(() -> current instanceof PoiMapActivity && ((MapWrapperView) current.findViewById(R.id.poi_map_view)).mapView.isReady()
                && current.findViewById(R.id.poi_map_pager).getTranslationY() == 0);
        // The map screen's intent names the POI it was opened on.
        assertEquals("poi-cathedrale-fr", current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
    }

    @Test
    public void poiListLeavesOutThePoisTheScenarioHides() throws Exception {
        // the study is a part of the painting (its parent): the scenario shows it from there only
        startTour("tour-musee-fr");
        final RecyclerView pois = (RecyclerView) current.findViewById(R.id.poi_list_recyclerview);
        // Waits for a row and for the list's bottom bar to slide in.
        runUntil(() -> pois.getChildCount() > 0 && current.findViewById(R.id.list_bottom_bar).getTranslationY() == 0);
        // This is the adapter count, not the rows on screen: one POI, the painting.
        assertEquals(1, pois.getAdapter().getItemCount());
        pois.getChildAt(0).performClick();
        runUntil(() -> current instanceof PoiDetailActivity);
        assertEquals("poi-tableau-fr", current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
        // the study's row among the painting's relations; bound again to another POI, it drops the
        // study's title while that POI loads
        final RecyclerView related = (RecyclerView) current.findViewById(R.id.poi_related);
        // Waits for the first relation row to be bound.
        runUntil(() -> related.findViewById(R.id.item_textview) != null);
        final TextView title = (TextView) related.findViewById(R.id.item_textview);
        runUntil(() -> title.length() > 0);
        String study = title.getText().toString();
        // A relation to the painting itself, built only to rebind the row.
        Relation.Builder other = new Relation.Builder();
        other.pid = "poi-tableau-fr";
        ((ChildRelationView) title.getParent()).bind(new Relation(other));
        // bind clears the title at once, before the new POI loads, so the study's title never
        // shows on the rebound row.
        assertEquals("", title.getText().toString());
        runUntil(() -> title.length() > 0);
        // The title loaded for the painting differs from the study's.
        assertFalse(study.equals(title.getText().toString()));
    }

    @Test
    public void poiMainActionOpensItsHtmlPageInTheBrowserAndTheBridgeAnswers() throws Exception {
        startTour("tour-lyon-fr");
        open(PoiDetailActivity.class, "tour-lyon-fr", "poi-traboule-fr");
        final View action = current.findViewById(R.id.action_view);
        // The main action row shows once the POI is loaded.
        runUntil(() -> action.getVisibility() == View.VISIBLE);
        // The action's label comes from android.R.id.text1 inside the action row.
        assertEquals("LIRE", ((TextView) action.findViewById(android.R.id.text1)).getText().toString());
        action.performClick();
        runUntil(() -> current instanceof BrowserActivity);
        // The browser is opened with the POI's HTML asset id.
        assertEquals("html-traboule", current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.ASSET_ID"));
        final WebView page = (WebView) current.findViewById(R.id.browser_webview);
        // The WebView's load is awaited through the last URL the shadow recorded.
        runUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL ends with the HTML page's path, whatever folder it is loaded from.
        assertTrue(url, url.endsWith("tours/traboule.html"));

        // the page's onload announces it ready: the bridge answers with the orientation
        ((JsInterface) shadowOf(page).getJavascriptInterface("JsNativeInterface")).communicate("event.onPrepare", null);
        // The bridge's answer goes through the main looper, so idling it lets the answer reach the
        // WebView as a javascript: URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:jsInterface.communicate(\"data.orientation\", \"top_up\")", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void poiMainActionOpensItsTextInTheReaderWhoseFontAndContrastButtonsWork() throws Exception {
        // a POI without an HTML page: its main action reads its title and description
        startTour("tour-lyon-fr");
        open(PoiDetailActivity.class, "tour-lyon-fr", "poi-fourviere-fr");
        final View action = current.findViewById(R.id.action_view);
        runUntil(() -> action.getVisibility() == View.VISIBLE);
        action.performClick();
        runUntil(() -> current instanceof ReaderActivity);
        Activity reader = current;
        TextView text = (TextView) reader.findViewById(R.id.reader_text);
        // The reader's text is the title, a blank line, then the description.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("La basilique de Fourvière\n\nDepuis l'esplanade"));
        float size = text.getTextSize();
        // step is 4 dp in pixels, (size + 4 × density) − size; with a density of 2 it is 8 px.
        float step = (text.getTextSize() + 4 * app.getResources().getDisplayMetrics().density) - size;

        // Ten taps, each given 400 ms of clock before the next.
        for (int i = 0; i < 10; i++) {
            reader.findViewById(R.id.reader_increase_font).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        float largest = text.getTextSize();
        assertTrue(largest > size);
        // the next step would reach 32dp, so the size stays below it
        assertTrue(largest < 32 * app.getResources().getDisplayMetrics().density);
        // With the line before, this puts the largest size in [28 dp, 32 dp) when the step is 4
        // dp: below 32 dp, and less than one step short of it.
        assertTrue(largest + step >= 32 * app.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 10; i++) {
            reader.findViewById(R.id.reader_decrease_font).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertTrue(text.getTextSize() > 10 * app.getResources().getDisplayMetrics().density);
        // Likewise, after ten taps down the smallest size lies in (10 dp, 14 dp].
        assertTrue(text.getTextSize() - step <= 10 * app.getResources().getDisplayMetrics().density);

        // settings.json: text rgb(30, 30, 30) on rgb(255, 255, 250); each tap fades to the swap
        View root = reader.findViewById(R.id.reader_root);
        // Each tap is given 400 ms of clock, after which the text and background colours have
        // swapped; a second tap swaps them back.
        reader.findViewById(R.id.reader_invert_contrast).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Color.rgb(255, 255, 250), text.getCurrentTextColor());
        assertEquals(Color.rgb(30, 30, 30), ((ColorDrawable) root.getBackground()).getColor());
        reader.findViewById(R.id.reader_invert_contrast).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Color.rgb(30, 30, 30), text.getCurrentTextColor());
        assertEquals(Color.rgb(255, 255, 250), ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void theAnnotatedScreensBufferTheirBeginAndEndWithTheirTags() throws Exception {
        startTour("tour-lyon-fr");
        for (Class<? extends Activity> screen : Arrays.asList(TourDetailActivity.class, PoiDetailActivity.class, NotificationActivity.class)) {
            // setup resumes each screen and pause ends it, giving one begin and one end per
            // screen.
            Robolectric.buildActivity(screen, intent(screen, "tour-lyon-fr", "poi-fourviere-fr")).setup().pause();
        }
        // The analytics events are buffered in a CSV file under the app's files folder.
        final File buffer = new File(app.getFilesDir(), "wz.analytics/events.csv");
        final List<String> screens = new ArrayList<>();
        // name, action and tags of each screen line
        AppRunner.waitFor(() -> {
            // Each try reads the whole file again, so the list is emptied first.
            screens.clear();
            for (String line : buffer.exists() ? Files.readAllLines(buffer.toPath()) : new ArrayList<String>()) {
                // The -1 limit keeps trailing empty fields, so a line with no tags still reaches
                // index 10; with the default limit, copyOfRange would get a start past the end and
                // throw.
                String[] fields = line.split(",", -1);
                if (Arrays.asList("tour:details", "poi:detail", "notification").contains(fields[0])) {
                    // Field 0 is the screen name, field 7 the action, and fields 10 onward the
                    // tags joined back with commas; an empty tag list leaves a trailing space.
                    screens.add(fields[0] + " " + fields[7] + " " + String.join(",", Arrays.copyOfRange(fields, 10, fields.length)));
                }
            }
            // Six lines: a begin and an end for each of the three screens.
            return screens.size() >= 6;
        }, () -> { });
        // The tags appear POI first, then tour; the notification screen carries none.
        assertEquals(Arrays.asList("tour:details begin tour-lyon-fr", "tour:details end tour-lyon-fr",
                "poi:detail begin poi-fourviere-fr,tour-lyon-fr", "poi:detail end poi-fourviere-fr,tour-lyon-fr",
                "notification begin ", "notification end "), screens);
    }

    private static ResolveInfo shareApp(String packageName) {
        // A bare resolve entry: a package name and an activity named after it with .Share, enough
        // for the entry to be listed for an intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    @Test
    public void poiMenuSharesTheNameAndImageWithTheListedApps() throws Exception {
        // the POI's list icon is the image it shares
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two apps are registered for plain-text sends; the chooser is expected to aim at the
        // first.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(text, shareApp("com.twitter.android"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(text, shareApp("org.example.notes"));

        startTour("tour-lyon-fr");
        open(PoiDetailActivity.class, "tour-lyon-fr", "poi-cathedrale-fr");
        runUntil(() -> text(R.id.poi_title).length() > 0);
        // The header's right button opens the POI menu dialog, which is found by its class name as
        // its tag.
        current.findViewById(R.id.header_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) ((FragmentActivity) current).getSupportFragmentManager()
                .findFragmentByTag(PoiMenuDialog.class.getName());
        View share = menu.getDialog().findViewById(R.id.share_option);
        assertEquals(View.VISIBLE, share.getVisibility());
        // the image is fetched from the content server into the shared folder
        final List<String> served = new ArrayList<>();
        HttpServer server = contentServer(served);
        try {
            share.performClick();
            runUntil(() -> current instanceof SharePoiActivity);
            assertEquals("poi-cathedrale-fr", current.getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));
            // The wait also ends if the share screen finishes. Otherwise the last started intent
            // must be a chooser, checked right after the round that recorded it and before a later
            // round appends null.
            runUntil(() -> current.isFinishing() || started.size() > 0 && started.get(started.size() - 1) != null
                    && Intent.ACTION_CHOOSER.equals(started.get(started.size() - 1).getAction()));
        } finally {
            server.stop(0);
        }
        assertTrue(served.contains("/tours/icon-cathedrale.png"));
        Intent chooser = started.get(started.size() - 1);
        // no language chosen: the texts are in the tours' language
        assertEquals("Partager avec", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent is aimed at the first listed app, and no other apps are offered as
        // initial intents.
        assertEquals("com.twitter.android", send.getComponent().getPackageName());
        assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        assertEquals("Découvrez La cathédrale Saint-Jean", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("image/png", send.getType());
        // The shared stream is the downloaded icon, sent as a PNG.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("icon-cathedrale.png"));
    }

    @Test
    public void languageScreenShowsTheFlagOfEachLanguage() throws Exception {
        launch(new Intent(app, ChooseLanguageActivity.class));
        final ViewGroup flags = (ViewGroup) current.findViewById(R.id.language_wrapper);
        // Both flag images must have a drawable before the tags are read.
        runUntil(() -> flags.getChildCount() == 2 && ((ImageView) flags.getChildAt(0)).getDrawable() != null
                && ((ImageView) flags.getChildAt(1)).getDrawable() != null);
        assertEquals("en_GB", flags.getChildAt(1).getTag());
    }

    @Test
    public void videoPagePreparesItsTrackAndRestoresThePosition() throws Exception {
        MediaFile.Builder video = new MediaFile.Builder();
        // The path is also the key under which the playback position is stored and read back.
        video.path = "http://127.0.0.1:1/tours/lyon.mp4";
        video.type = MediaType.VIDEO;
        // The position is saved before the view is made, so createView restores 4000.
        PlayerConfig.positionStore.savePosition(video.path, 4000);

        VideoViewFactory factory = new VideoViewFactory();
        // The tileset activity left by startApp serves as the view's context.
        BasePlayerView view = (BasePlayerView) factory.createView(current, video.build());
        assertEquals(video.path, view.getCurrentTrack().url);
        assertEquals(4000, view.getPosition());
        // selecting the page plays, leaving it pauses
        factory.selectView(view);
        assertTrue(view.isPlaying());
        factory.deselectView(view);
        assertFalse(view.isPlaying());
        // an image gets no video view
        video.type = MediaType.IMAGE;
        // The same builder, with its type switched to IMAGE, is built again.
        assertNull(factory.createView(current, video.build()));
    }
}
