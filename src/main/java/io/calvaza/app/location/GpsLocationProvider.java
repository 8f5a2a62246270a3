package io.calvaza.app.location;

import android.location.Location;

import io.calvaza.android.location.callback.NoOpLocationCallback;

import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

public final class GpsLocationProvider extends NoOpLocationCallback implements IMyLocationProvider {
    private Location location;
    private IMyLocationConsumer listener;

    @Override
    public final void onLocation(final double latitude, final double longitude) {
        // Each fix builds a new Location and replaces the stored one, so getLastKnownLocation() returns null until
        // the first fix arrives.
        location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        // With no listener registered, the fix is still stored for getLastKnownLocation().
        if (listener != null) {
            listener.onLocationChanged(location, this);
        }
    }

    @Override
    public final void destroy() {

    }

    @Override
    public final boolean startLocationProvider(final IMyLocationConsumer listener) {
        this.listener = listener;
        return true;
    }

    @Override
    public final void stopLocationProvider() {
        this.listener = null;
    }

    @Override
    public final Location getLastKnownLocation() {
        return location;
    }

}
