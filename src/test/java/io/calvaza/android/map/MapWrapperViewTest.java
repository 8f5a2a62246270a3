/*
 * Checks that MapWrapperView builds the right kind of map from a MapFactory and applies the
 * markers, KML files, focus, location and MBTiles metadata it is given. Each test sets the static
 * MapGlobals state and the osmdroid Configuration in setUp, before a fresh wrapper is built. Tests
 * then pass a factory and a MarkerCollection to show(), which attaches the wrapper to an activity
 * and subscribes the ready and error callbacks. Asynchronous work is driven by idling the
 * Robolectric main looper. Work that runs on other threads is polled with short sleeps until its
 * result appears or the retry limit is reached.
 */
package io.calvaza.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.calvaza.android.map.listeners.NoOpListener;
import io.calvaza.android.map.model.Marker;
import io.calvaza.android.map.model.MarkerCollection;
import io.calvaza.android.map.model.MarkerStyle;
import io.calvaza.android.map.overlay.MbtilesMapView;
import io.calvaza.android.map.overlay.OnlineMapView;
import io.calvaza.android.map.provider.FileProviderFactory;
import io.calvaza.android.map.provider.ResourceProviderFactory;
import io.calvaza.android.map.tiles.overlay.itemized.ItemizedIconOverlay;
import io.calvaza.android.ui.AppHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class MapWrapperViewTest {

    /**
     * Gives each test its own osmdroid base path and a place for the KML and MBTiles files the
     * tests write.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private MapWrapperView wrapper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        new AppHolder().setApplication(RuntimeEnvironment.getApplication());
        Configuration.getInstance().setUserAgentValue("calvaza-test");
        // Points the osmdroid cache and files into the temporary folder, so tests never share tile
        // state.
        Configuration.getInstance().setOsmdroidBasePath(folder.getRoot());
        // MapGlobals fields are static and shared by every map, so they are reset before each
        // wrapper is built.
        MapGlobals.imageLoader = Picasso.with(context);
        MapGlobals.tileSource = TileSourceFactory.MAPNIK;
        MapGlobals.locationProvider = new GpsMyLocationProvider(context);
        wrapper = new MapWrapperView(context);
    }

    /**
     * The factory's observable delivers the map to MapReadyCallback, or an error to
     * MapErrorCallback. Idling the main looper afterwards runs the posted work, so the callers can
     * assert on wrapper.mapView right away.
     */
    private void show(MapFactory factory, MarkerCollection markers) {
        // the map lives in a screen, as in the map activity
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(wrapper);
        factory.create(context).subscribe(new MapReadyCallback(wrapper, markers, null), new MapErrorCallback(wrapper));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both normal and focused styles load the same resource URL. The tap test waits for the loaded
     * icon to become a StateListDrawable, so the two states end up in one drawable.
     */
    private static Marker marker(String key, double lat, double lon) {
        MarkerStyle.StyleBuilder style = new MarkerStyle.StyleBuilder();
        style.url = "android.resource://io.calvaza.app/drawable/ic_notification_play";
        Marker.MarkerBuilder builder = new Marker.MarkerBuilder(key);
        builder.latitude = lat;
        builder.longitude = lon;
        builder.normalIcon = new MarkerStyle(style);
        builder.focusedIcon = new MarkerStyle(style);
        return builder.build();
    }

    @Test
    public void onlineMapFitsItsMarkersAndShowsKml() throws Exception {
        File kml = folder.newFile("route.kml");
        Files.write(kml.toPath(), ("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                + "<Placemark><name>Start</name><Point><coordinates>4.03,49.25</coordinates></Point></Placemark>"
                + "<Placemark><name>Walk</name><LineString><coordinates>4.03,49.25 4.04,49.26</coordinates></LineString></Placemark>"
                + "</Document></kml>").getBytes(StandardCharsets.UTF_8));
        MarkerCollection.CollectionBuilder builder = new MarkerCollection.CollectionBuilder();
        builder.markers = Arrays.asList(marker("a", 49.20, 4.00), marker("b", 49.30, 4.10));
        // The collection's markerIds carry a file URL of the KML, besides the two markers.
        builder.markerIds = Collections.singletonList("file://" + kml.getAbsolutePath());

        show(new ResourceProviderFactory(), new MarkerCollection(builder));

        assertTrue(wrapper.mapView instanceof OnlineMapView);
        assertEquals(View.GONE, wrapper.loadingView.getVisibility());
        OnlineMapView map = (OnlineMapView) wrapper.mapView;

        // The center and zoom are only checked after resume and an idle pass.
        map.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The markers span latitudes 49.20 to 49.30 and longitudes 4.00 to 4.10, so the expected
        // center is their midpoint (49.25, 4.05). The KML points (KML lists longitude first) lie
        // inside that box, so they do not move it.
        assertEquals(49.25, map.getMapCenter().getLatitude(), 0.01);
        assertEquals(4.05, map.getMapCenter().getLongitude(), 0.01);
        assertTrue(map.getZoomLevelDouble() > 10);

        // the KML is read on the io thread and applied on the main thread
        for (int i = 0; i < 50 && !(map.getOverlays().get(0) instanceof FolderOverlay); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FolderOverlay kmlOverlay = (FolderOverlay) map.getOverlays().get(0);
        // Two items, one for each Placemark: the point and the line.
        assertEquals(2, kmlOverlay.getItems().size());
    }

    @Test
    public void tappingAMarkerReportsItAndFocusSelectsItsIcon() throws Exception {
        MarkerCollection.CollectionBuilder builder = new MarkerCollection.CollectionBuilder();
        builder.markers = Arrays.asList(marker("poi-1", 49.20, 4.00), marker("poi-2", 49.30, 4.10));
        show(new ResourceProviderFactory(), new MarkerCollection(builder));
        final List<Marker> tapped = new ArrayList<>();
        wrapper.mapView.setListener(new NoOpListener() {
            @Override
            public void onMarkerSelected(MapWrapperView mapView, Marker marker) {
                tapped.add(marker);
            }
        });
        OnlineMapView map = (OnlineMapView) wrapper.mapView;
        // Zooms in on poi-1 so its icon sits at a known screen position for the tap.
        map.getController().setZoom(14.0);
        map.getController().setCenter(new GeoPoint(49.20, 4.00));
        shadowOf(Looper.getMainLooper()).idle();
        ItemizedIconOverlay<?> markers = null;
        // Keeps the last ItemizedIconOverlay found in the overlay list.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedIconOverlay) markers = (ItemizedIconOverlay<?>) overlay;
        }
        // the icons load through Picasso before the markers can be hit
        for (int i = 0; i < 100 && !(markers.getCachedItem(0).getMarker(0) instanceof StateListDrawable); i++) {
            TimeUnit.MILLISECONDS.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(markers.getCachedItem(0).getMarker(0) instanceof StateListDrawable);

        Point point = map.getProjection().toPixels(new GeoPoint(49.20, 4.00), null);
        // An ACTION_UP event two pixels above poi-1's projected point. The overlay must accept it
        // as a hit and report the marker to the listener.
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, point.y - 2, 0);
        assertTrue(markers.onSingleTapConfirmed(tap, map));
        assertEquals("poi-1", tapped.get(0).key);

        // The map is not ready after the tap alone; the test expects setFocusOn to make it ready.
        assertFalse(map.isReady());
        wrapper.setFocusOn("poi-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isReady());
        // Reads the drawable for the focused state mask and requires its state set to contain
        // state_focused.
        int[] state = markers.getCachedItem(0).getMarker(OverlayItem.ITEM_STATE_FOCUSED_MASK).getState();
        assertTrue(Arrays.stream(state).anyMatch(s -> s == android.R.attr.state_focused));
    }

    @Test
    public void locateMeMovesToTheLastFix() {
        show(new ResourceProviderFactory(), new MarkerCollection(new MarkerCollection.CollectionBuilder()));
        OnlineMapView map = (OnlineMapView) wrapper.mapView;
        // A fixed zoom, so only the center has to change for the test to pass.
        map.getController().setZoom(15.0);
        Location fix = new Location("gps");
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        ((org.osmdroid.views.overlay.mylocation.IMyLocationConsumer) map.getOverlays().get(0))
                .onLocationChanged(fix, MapGlobals.locationProvider);

        wrapper.findViewById(io.calvaza.app.R.id.map_locate_me_button).performClick();
        // the map animates to the fix
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertEquals(48.85, map.getMapCenter().getLatitude(), 0.01);
        assertEquals(2.35, map.getMapCenter().getLongitude(), 0.01);
    }

    /**
     * Builds a minimal MBTiles SQLite file with only a metadata table and a tiles table.
     */
    @Test
    public void offlineMapTakesZoomRangeAndBoundsFromTheMbtilesFile() throws Exception {
        File mbtiles = new File(folder.getRoot(), "troyes.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mbtiles, null);
        db.execSQL("create table metadata (name text, value text)");
        db.execSQL("create table tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)");
        // The metadata has minzoom and bounds but no maxzoom. The bounds are west, south, east,
        // north, as the MBTiles format orders them.
        db.execSQL("insert into metadata values ('minzoom', '12'), ('bounds', '4.0,48.2,4.2,48.4')");
        // Tiles exist at zoom 12 and 16, so 16 is the highest level found in the data.
        db.execSQL("insert into tiles values (12, 0, 0, x'00'), (16, 0, 0, x'00')");
        db.close();

        // The factory gets the file as a one-item observable; the integer argument is passed as
        // given.
        show(new FileProviderFactory(Observable.just(mbtiles), 0xFF336699), new MarkerCollection(new MarkerCollection.CollectionBuilder()));

        assertTrue(wrapper.mapView instanceof MbtilesMapView);
        MbtilesMapView map = (MbtilesMapView) wrapper.mapView;
        assertEquals(12, map.getMinZoomLevel(), 0.0);
        // no maxzoom in the metadata: the highest zoom level of the tiles
        assertEquals(16, map.getMaxZoomLevel(), 0.0);
        // Both limits come from the bounds entry in the metadata.
        assertTrue(map.isScrollableAreaLimitLatitude());
        assertTrue(map.isScrollableAreaLimitLongitude());
    }
}
