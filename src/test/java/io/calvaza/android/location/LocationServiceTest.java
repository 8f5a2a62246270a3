/*
 * Checks the GPS service under Robolectric: fixes simulated on the shadow LocationManager pass
 * through StaleAwareLocationFilter and CompositeLocationCallback to GpsLocationProvider, whose
 * consumer records them in shown. setUp must create the provider before a test builds the service,
 * because the service's constructor reads the static provider field. After the service is
 * destroyed, fixes no longer reach the provider.
 */
package io.calvaza.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import io.calvaza.android.location.callback.CompositeLocationCallback;
import io.calvaza.android.location.filter.StaleAwareLocationFilter;
import io.calvaza.app.location.GpsLocationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The GPS service as the app wires it (DefaultGpsService): stale-aware filter, fixes handed to the
 * map's location provider, which passes them to its consumer (the "me" marker).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class LocationServiceTest {

    /**
     * Static because Robolectric builds GpsService through its no-arg constructor. It is set again
     * in setUp before every test.
     */
    static GpsLocationProvider provider;

    public static class GpsService extends LocationService {
        public GpsService() {
            super(new CompositeLocationCallback(provider), new StaleAwareLocationFilter(),
                    (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        }
    }

    /**
     * Every location the provider passes to its consumer, in arrival order.
     */
    private final List<Location> shown = new ArrayList<>();
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        provider = new GpsLocationProvider();
        provider.startLocationProvider((location, source) -> shown.add(location));
    }

    /**
     * The same millisecond value sets both the wall time and the elapsed-realtime clock, so 100000
     * ms also becomes 1e11 ns. Idling the main looper then delivers the fix before the caller
     * asserts.
     */
    private void fix(String source, double lat, double lng, float accuracy, long time) {
        Location location = new Location(source);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000L);
        locations.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsFixReachesTheMapUntilTheServiceStops() {
        // Starting the service registers it for updates, so the fix that follows travels through
        // the filter and callback into shown.
        ServiceController<GpsService> service = Robolectric.buildService(GpsService.class).create().startCommand(0, 1);
        fix(LocationManager.GPS_PROVIDER, 43.2965, 5.3698, 8f, 100000L);

        assertEquals(1, shown.size());
        assertEquals(43.2965, shown.get(0).getLatitude(), 1e-9);
        assertEquals(5.3698, shown.get(0).getLongitude(), 1e-9);
        // The provider keeps the very object it passed on as its last known location.
        assertSame(shown.get(0), provider.getLastKnownLocation());

        // Once the service is destroyed, a new fix is no longer delivered, so shown still holds a
        // single entry.
        service.destroy();
        fix(LocationManager.GPS_PROVIDER, 43.3100, 5.3900, 8f, 200000L);
        assertEquals(1, shown.size());
    }

    @Test
    public void networkFixReplacesGpsFixOnlyOnceItIsStale() {
        Robolectric.buildService(GpsService.class).create().startCommand(0, 1);
        fix(LocationManager.GPS_PROVIDER, 43.2965, 5.3698, 8f, 100000L);
        // 27 s after the GPS fix, a network fix 1.5 km away is dropped; 31 s after, it is taken
        fix(LocationManager.NETWORK_PROVIDER, 43.3100, 5.3698, 40f, 127000L);
        // 127000 - 100000 = 27 s after the GPS fix, the network fix is filtered out.
        assertEquals(1, shown.size());
        // At 131000, 31 s after the GPS fix, the same network fix is accepted and becomes the
        // second entry.
        fix(LocationManager.NETWORK_PROVIDER, 43.3100, 5.3698, 40f, 131000L);
        assertEquals(2, shown.size());
        assertEquals(43.3100, shown.get(1).getLatitude(), 1e-9);
    }
}
