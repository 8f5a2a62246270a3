/*
 * Receives accepted positions as latitude and longitude, and notice when a provider is disabled.
 */
package io.calvaza.android.location.callback;

public interface LocationCallback {

	void onLocation(double lat, double lng);

  void onProviderLost(String provider);
}
