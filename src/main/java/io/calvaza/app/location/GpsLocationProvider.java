package io.calvaza.app.location;

import android.location.Location;

import io.calvaza.android.location.callback.NoOpLocationCallback;

import org.b.h.a.c.b_2;
import org.b.h.a.c.c_2;

public final class GpsLocationProvider extends NoOpLocationCallback implements c_2 {
    private Location location;
    private b_2 listener;

    @Override
    public final void onLocation(final double latitude, final double longitude) {
        // Each fix builds a new Location and replaces the stored one, so b() returns null until
        // the first fix arrives.
        location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        // With no listener registered, the fix is still stored for b().
        if (listener != null) {
            listener.a(location);
        }
    }

    @Override
    public final void c() {

    }

    @Override
    public final boolean a(final b_2 listener) {
        this.listener = listener;
        return true;
    }

    @Override
    public final void a() {
        this.listener = null;
    }

    @Override
    public final Location b() {
        return location;
    }

}
