/*
 * Base Android service that listens to the GPS and network providers and passes each fix its
 * LocationFilter accepts to a LocationCallback as latitude and longitude. Each start command
 * clears the current registration and registers again for both providers, where the device has
 * them, at a 3000 ms minimum interval. Destroying the service removes the registration. The last
 * accepted fix is kept for comparison with each new one, and provider loss is forwarded to the
 * callback.
 */
package io.calvaza.android.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import io.calvaza.android.location.callback.LocationCallback;
import io.calvaza.android.location.filter.LocationFilter;

import java.util.List;

public abstract class LocationService extends Service implements LocationListener {

	private final LocationFilter filter;
  private final LocationManager locationManager;
	private final LocationCallback callback;
	/**
	 * The last fix accepted by the filter. It is null until the first fix, so the filter receives
	 * null as last on that call.
	 */
	private Location lastLocation;
	private long minInterval;
	private boolean running;

	public LocationService(final LocationCallback callback, final LocationFilter filter, final LocationManager locationManager) {
		this.callback = callback;
		this.filter = filter;
    this.locationManager = locationManager;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
    this.running = true;
    this.minInterval = 3000L;
    if (running) {
      // Clears the previous registration so that each start command begins from a fresh set of
      // requests.
      stopLocationUpdates();
      requestUpdates(LocationManager.GPS_PROVIDER, minInterval);
      requestUpdates(LocationManager.NETWORK_PROVIDER, minInterval);
    }
    return super.onStartCommand(intent, flags, startId);
	}

  @Override
  public IBinder onBind(final Intent intent) {
    // Bound clients get an empty binder that offers no methods.
    return new LocationBinder();
  }

  private void requestUpdates(String provider, long minInterval) {
	  final List<String> providers = locationManager.getAllProviders();
	  // Providers the device lacks are skipped. A minimum distance of 0 means updates are limited
	  // by time alone.
	  if (providers.contains(provider)) locationManager.requestLocationUpdates(provider, minInterval, 0, this);
  }

  @Override
	public void onLocationChanged(final Location location) {
		// The filter compares against the last accepted fix, not the last one received, so
		// rejected fixes never become the reference.
		if (filter.isBetter(location, lastLocation)) {
			callback.onLocation(location.getLatitude(), location.getLongitude());
			lastLocation = location;
		}
	}

	@Override
	public void onStatusChanged(final String provider, final int status, final Bundle extras) {
	}

	@Override
	public void onProviderEnabled(final String provider) {
	}

	@Override
	public void onProviderDisabled(final String provider) {
    callback.onProviderLost(provider);
  }

	@Override
	public void onDestroy() {
    this.running = false;
    stopLocationUpdates();
    super.onDestroy();
	}

  private void stopLocationUpdates() {
    // Without fine location permission the removal is skipped.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
      locationManager.removeUpdates(this);
  }

  public final class LocationBinder extends Binder {

  }

}
