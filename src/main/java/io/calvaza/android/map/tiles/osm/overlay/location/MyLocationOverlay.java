/*
 * Osmdroid overlay that registers itself as the consumer of the shared location provider in
 * MapGlobals, keeps the latest fix and paints a dot at that position. onLocationChanged stores
 * each fix and asks the view to redraw from any thread. draw reads the stored fix once and
 * projects it to screen pixels. The owner must pair start and stop calls.
 */
package io.calvaza.android.map.tiles.osm.overlay.location;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import io.calvaza.android.map.MapGlobals;
import io.calvaza.android.map.overlay.BaseMapView;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.mylocation.IMyLocationConsumer;
import org.osmdroid.views.overlay.mylocation.IMyLocationProvider;

/**
 * Draws the user's position, as given by MapGlobals.locationProvider, while started.
 */
public final class MyLocationOverlay extends Overlay implements IMyLocationConsumer {

    private final BaseMapView mapView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw, so no Point is allocated per frame.
     */
    private final Point point = new Point();

    /**
     * The last fix received, or null while there is none.
     */
    public Location lastLocation;

    public MyLocationOverlay(final BaseMapView mapView) {
        this.mapView = mapView;
        paint.setColor(Color.rgb(30, 111, 184));
    }

    public void start() {
        final IMyLocationProvider provider = MapGlobals.locationProvider;
        if (provider != null) {
            provider.startLocationProvider(this);
            // A fix already received is kept in preference to the provider's cached one.
            if (lastLocation == null) {
                lastLocation = provider.getLastKnownLocation();
            }
        }
    }

    public void stop() {
        if (MapGlobals.locationProvider != null) {
            MapGlobals.locationProvider.stopLocationProvider();
        }
    }

    @Override
    public void onLocationChanged(final Location location, final IMyLocationProvider source) {
        lastLocation = location;
        mapView.postInvalidate();
    }

    @Override
    public void draw(final Canvas canvas, final MapView map, final boolean shadow) {
        // Read once into a local so that a fix arriving mid-draw cannot change it between the null
        // check and the projection.
        final Location location = lastLocation;
        if (!shadow && location != null) {
            map.getProjection().toPixels(new GeoPoint(location), point);
            // The radius is 10 dp, so on a display with density 2.0 it is 20 pixels.
            canvas.drawCircle(point.x, point.y, 10 * map.getResources().getDisplayMetrics().density, paint);
        }
    }
}
