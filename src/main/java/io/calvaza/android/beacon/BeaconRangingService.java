/*
 * Base Android service that ranges all beacons while it runs and forwards every ranging result to
 * a BeaconsListener. It registers itself as the controller's range notifier at construction and
 * starts ranging the catch-all region on the first start command. It asks the controller to stop
 * when destroyed.
 */
package io.calvaza.android.beacon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.calvaza.android.beacon.listener.BeaconsListener;
import io.calvaza.android.beacon.ranging.RangingController;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public abstract class BeaconRangingService extends Service implements RangeNotifier {

  /**
   * In AltBeacon, a Region whose identifiers are all null matches any beacon.
   */
  public static final Region ALL_BEACONS = new Region("all-beacons", null, null, null);
  private final BeaconsListener listener;
  private final RangingController controller;

  private boolean started;

  public BeaconRangingService(final BeaconsListener listener, final RangingController controller) {
    super();
    this.listener = listener;
    this.controller = controller;

    this.controller.setRangeNotifier(this);
  }

  @Override
  public IBinder onBind(final Intent intent) {
    // Binding is not supported; the service is driven only by start commands.
    return null;
  }

  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    // Later start commands arrive while ranging is already active, so this flag keeps ranging from
    // starting twice.
    if (!started) {
      started = true;
      controller.startRanging(ALL_BEACONS);
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    controller.stopRanging(ALL_BEACONS);
    started = false;
    super.onDestroy();
  }

  @Override
  public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, final Region region) {
    listener.beaconsRanged(beacons);
  }
}
