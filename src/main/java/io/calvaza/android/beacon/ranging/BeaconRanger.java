/*
 * Ranges beacons through the AltBeacon BeaconManager, acting both as the RangingController used by
 * the service and as the BeaconConsumer that the manager binds to. startRanging registers the
 * parser, stores the region and binds. The manager then calls onBeaconServiceConnect, which starts
 * ranging the stored region. stopRanging stops ranging only if it had begun, and unbinds in every
 * case. The context-related consumer methods delegate to the context passed in.
 */
package io.calvaza.android.beacon.ranging;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public final class BeaconRanger implements RangingController, BeaconConsumer {

  /**
   * This layout is added to the manager's parsers on each call to startRanging.
   */
  private static final BeaconParser BEACON_PARSER = new BeaconParser()
      .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
  private final BeaconManager manager;
  private final Context context;
  private Region region;
  private boolean ranging;

  public BeaconRanger(final Context context) {
    super();
    this.manager =  BeaconManager.getInstanceForApplication(context);
    this.context = context;
  }

  @Override
  public void setRangeNotifier(final RangeNotifier notifier) {
    // Clearing first leaves exactly one notifier, so a second call replaces the earlier notifier
    // instead of adding another.
    manager.removeAllRangeNotifiers();
    manager.addRangeNotifier(notifier);
  }

  @Override
  public void startRanging(final Region region) {
    manager.getBeaconParsers().add(BEACON_PARSER);
    // onBeaconServiceConnect ranges whichever region is stored here; with scheduled scan jobs
    // (Android 8 and later) bind calls it at once, so the region is stored first.
    this.region = region;
    manager.bind(this);
  }

  @Override
  public void stopRanging(final Region region) {
    // ranging becomes true only once the service has connected. Stopping before that skips the
    // remote call and just unbinds.
    if (ranging) {
      try {
        manager.stopRangingBeaconsInRegion(region);
      } catch (RemoteException e) {
        // RemoteException is checked, so it is wrapped unchecked to fit the interface signature.
        throw new RuntimeException("Cannot stop ranging beacons.", e);
      }
      ranging = false;
    }
    manager.unbind(this);
  }

  @Override
  public void onBeaconServiceConnect() {
    ranging = true;
    try {
      manager.startRangingBeaconsInRegion(region);
    } catch (RemoteException e) {
      throw new RuntimeException("Cannot start ranging beacons.", e);
    }
  }


  @Override
  public Context getApplicationContext() {
    return context;
  }

  @Override
  public void unbindService(final ServiceConnection connection) {
    context.unbindService(connection);
  }

  @Override
  public boolean bindService(final Intent intent, final ServiceConnection connection, final int mode) {
    return context.bindService(intent, connection, mode);
  }
}
