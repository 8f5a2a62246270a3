package io.calvaza.android.map.provider;

import android.content.Context;

import c.c_2;

import io.calvaza.android.map.MapFactory;
import io.calvaza.android.map.MapView;
import io.calvaza.android.map.overlay.OnlineMapView;

public final class ResourceProviderFactory implements MapFactory {
    @Override
    public c_2<? extends MapView> create(final Context context) {
        // The OnlineMapView is built immediately on the calling thread, not when a subscriber
        // arrives.
        return c_2.a(new OnlineMapView(context));
    }
}
