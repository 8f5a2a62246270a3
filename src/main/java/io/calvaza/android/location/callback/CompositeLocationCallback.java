/*
 * Fans each location and provider-loss event out to several callbacks, in the order they were
 * passed to the constructor.
 */
package io.calvaza.android.location.callback;

import java.util.Arrays;
import java.util.List;

public final class CompositeLocationCallback implements LocationCallback {

  private final List<LocationCallback> callbacks;

  public CompositeLocationCallback(final LocationCallback... callbacks) {
    super();
    // Arrays.asList returns a fixed-size list backed by the given array. Passing no callbacks
    // yields an empty list, so events reach nothing.
    this.callbacks = Arrays.asList(callbacks);
  }

  @Override
  public void onLocation(final double latitude, final double longitude) {
    for (final LocationCallback callback : callbacks) {
      callback.onLocation(latitude, longitude);
    }
  }

  @Override
  public void onProviderLost(final String provider) {
    for (final LocationCallback callback : callbacks) {
      callback.onProviderLost(provider);
    }
  }
}
