/*
 * Callback that ignores all events. Subclasses may override onLocation but not the final
 * onProviderLost.
 */
package io.calvaza.android.location.callback;

public class NoOpLocationCallback implements LocationCallback {

  @Override
  public void onLocation(final double latitude, final double longitude) {
  }

  @Override
  public final void onProviderLost(final String provider) {

  }
}
