/*
 * Implements every MapWrapperListener callback with an empty body, serving as the default listener
 * and as a base class whose subclasses override only the events they need.
 */
package io.calvaza.android.map.listeners;

import io.calvaza.android.map.MapWrapperListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.model.Marker;

public class NoOpListener implements MapWrapperListener {
    @Override
    public void onMarkerSelected(final MapWrapperView mapView, final Marker marker) { }

    @Override
    public void onMapCreated(final MapWrapperView mapView) { }

    @Override
    public void onMapTouched(final MapWrapperView mapView) { }

    @Override
    public void onMapLongPressed(final MapWrapperView mapView) { }
}
