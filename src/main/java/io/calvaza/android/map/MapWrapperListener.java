/*
 * Receives map events from a MapWrapperView: creation, touch, long press and marker selection.
 */
package io.calvaza.android.map;

import io.calvaza.android.map.model.Marker;

public interface MapWrapperListener {
    void onMapCreated(MapWrapperView mapView);
    void onMapTouched(MapWrapperView mapView);
    void onMapLongPressed(MapWrapperView mapView);
    void onMarkerSelected(MapWrapperView mapView, Marker marker);
}
