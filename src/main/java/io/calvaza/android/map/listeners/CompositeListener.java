/*
 * Fans each map event out to a list of listeners, calling them in list order with the same
 * arguments, so several MapWrapperListener implementations can share one setListener slot.
 */
package io.calvaza.android.map.listeners;

import io.calvaza.android.map.MapWrapperListener;
import io.calvaza.android.map.MapWrapperView;
import io.calvaza.android.map.model.Marker;

import java.util.List;

public final class CompositeListener implements MapWrapperListener {
    private final List<MapWrapperListener> listeners;

    /**
     * The list is stored as given, not copied, so later changes to it change who is notified; an
     * empty list makes every event do nothing.
     */
    public CompositeListener(List<MapWrapperListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onMarkerSelected(final MapWrapperView mapView, final Marker marker) {
        // An exception from one listener ends the loop, so later listeners miss that event.
        for (final MapWrapperListener listener : listeners) {
            listener.onMarkerSelected(mapView, marker);
        }
    }

    @Override
    public final void onMapCreated(final MapWrapperView mapView) {
        for (final MapWrapperListener listener : listeners) {
            listener.onMapCreated(mapView);
        }
    }

    @Override
    public final void onMapTouched(final MapWrapperView mapView) {
        for (final MapWrapperListener listener : listeners) {
            listener.onMapTouched(mapView);
        }
    }

    @Override
    public final void onMapLongPressed(final MapWrapperView mapView) {
        for (final MapWrapperListener listener : listeners) {
            listener.onMapLongPressed(mapView);
        }
    }
}
