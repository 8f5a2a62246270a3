/*
 * Rx callback that installs a received drawable as a marker item's icon, then invalidates the map
 * view so the next draw shows it; a non-Drawable argument fails the cast.
 */
package io.calvaza.android.map.tiles.overlay;

import android.graphics.drawable.Drawable;

import rx.functions.Action1;

import io.calvaza.android.map.overlay.BaseMapView;

public final class BalloonDrawableAction implements Action1
{
    final MarkerItem markerItem;
    final BaseMapView mapView;

    public BalloonDrawableAction (MarkerItem markerItem, BaseMapView mapView)
    {
        this.markerItem = markerItem;
        this.mapView = mapView;
    }

    @Override
    public void call (final Object drawable)
    {
        markerItem.setMarker((Drawable) drawable);
        mapView.invalidate();
    }
}
