/*
 * Checks, under Robolectric, that a started BeaconRangingService subclass ranges exactly one
 * region, that beacons fed in through AltBeacon's simulator reach its listener as a map from
 * beacon key to distance, and that destroying the service removes the region again. The listener
 * appends one map per ranging callback to the shared static rangings list. The test reads that
 * list only after it has started the pending scan jobs by hand and advanced the main looper's
 * clock.
 */
package io.calvaza.android.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import io.calvaza.android.beacon.distance.DistanceMapper;
import io.calvaza.android.beacon.key.BeaconIdKey;
import io.calvaza.android.beacon.listener.BeaconsListener;
import io.calvaza.android.beacon.ranging.BeaconRanger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.service.ScanJob;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The beacon service as the app wires it (DefaultBeaconService): AltBeacon ranging through
 * BeaconRanger, each beacon keyed by BeaconIdKey with its DistanceMapper distance. The beacons
 * come from AltBeacon's simulator hook, which its scan cycle reads in debuggable apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class BeaconRangingServiceTest {

    /**
     * Static because Robolectric builds RangingService through its no-arg constructor, so the
     * listener cannot be handed a list. It is never cleared, which is why the test reads only its
     * last entry.
     */
    static final List<Map<String, Double>> rangings = new ArrayList<>();

    /**
     * Public, static and with a no-arg constructor so that Robolectric.buildService can
     * instantiate it.
     */
    public static class RangingService extends BeaconRangingService {
        public RangingService() {
            super(new BeaconsListener() {
                final BeaconIdKey key = new BeaconIdKey(new DistanceMapper());
                final DistanceMapper distance = new DistanceMapper();

                @Override
                public void beaconsRanged(Collection<Beacon> beacons) {
                    // A TreeMap sorts by key, so comparing it with the expected map does not
                    // depend on the order the beacons arrive in. Two beacons with the same key
                    // would leave only the later one's distance.
                    Map<String, Double> ranged = new TreeMap<>();
                    for (Beacon beacon : beacons) ranged.put(key.beaconKey(beacon), distance.convert(beacon));
                    rangings.add(ranged);
                }
            }, new BeaconRanger(RuntimeEnvironment.getApplication()));
        }
    }

    /**
     * Every beacon shares the same id1 and a tx power of -59, so only major, minor and rssi tell
     * them apart. The -59 is also the first argument of the expected calculateDistance calls.
     */
    private static Beacon beacon(String major, String minor, int rssi) {
        return new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2(major).setId3(minor)
                .setTxPower(-59).setRssi(rssi).build();
    }

    @Test
    public void rangedBeaconsComeOutKeyedWithTheirDistanceUntilTheServiceStops() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the app debuggable, because the simulator hook is read only in debuggable apps.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The app reports the BLE feature and holds both location permissions before the service
        // starts ranging.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final List<Beacon> nearby = Arrays.asList(beacon("100", "7", -65), beacon("4660", "1", -80));
        // Every call hands AltBeacon a fresh ArrayList, so the fixed-size Arrays.asList list is
        // never the one it receives.
        BeaconManager.setBeaconSimulator(() -> new ArrayList<>(nearby));
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);

        ServiceController<RangingService> service = Robolectric.buildService(RangingService.class).create().startCommand(0, 1);
        // After onStartCommand the manager ranges a single region, ALL_BEACONS.
        assertEquals(Collections.singletonList(BeaconRangingService.ALL_BEACONS), new ArrayList<>(manager.getRangedRegions()));
        // Android 8+: AltBeacon scans in jobs; run the scheduled ones as the job scheduler would
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Each pending job is started on its own ScanJob, with JobParameters that carry only the
        // job's id; the remaining arguments are null, false or 0.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            Robolectric.buildService(ScanJob.class).create().get().onStartJob(
                    new JobParameters(null, null, job.getId(), null, null, null, 0, false, false, false, null, null, null));
        }
        // Advancing the looper clock by 4 seconds lets the scan cycles run and deliver their
        // ranging callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Map<String, Double> expected = new TreeMap<>();
        // The key joins major and minor: "100" and "7" give "1007", and "4660" and "1" give
        // "46601".
        expected.put("1007", Beacon.getDistanceCalculator().calculateDistance(-59, -65));
        expected.put("46601", Beacon.getDistanceCalculator().calculateDistance(-59, -80));
        // the first cycle of a scan job reports before the simulated beacons are in
        assertEquals(expected, rangings.get(rangings.size() - 1));

        // Destroying the service stops ranging, so no region remains.
        service.destroy();
        assertTrue(manager.getRangedRegions().isEmpty());
    }
}
