/*
 * Converts a Marker into an osmdroid MarkerItem with its key, title, snippet and
 * latitude/longitude, and an initially transparent drawable, so the item can join an overlay
 * before any icon bitmap arrives.
 */
package io.calvaza.android.map.factory;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import io.calvaza.android.map.model.Marker;
import io.calvaza.android.map.tiles.overlay.MarkerItem;
import io.calvaza.android.common.Converter;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

public final class MarkerFactory implements Converter<Marker, MarkerItem> {
    @Override
    public final MarkerItem convert(final Marker marker) {
        final MarkerItem markerItem = new MarkerItem(marker.key, marker.title, marker.snippet,
                new GeoPoint(marker.latitude, marker.longitude));

        markerItem.setMarker(new ColorDrawable(Color.TRANSPARENT));
        // Bottom-centre anchoring puts the icon's base on the marker's coordinate.
        markerItem.setMarkerHotspot(OverlayItem.HotspotPlace.BOTTOM_CENTER);
        return markerItem;
    }
}
