package io.calvaza.android.map.overlay;

import io.calvaza.android.ui.DimenUtils;
import io.calvaza.android.util.collection.CollectionUtils;

import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;

/**
 * Fits the camera to points. Two or more points are fitted to their bounding box. One point is
 * centred at mid zoom. No points only set mid zoom.
 */
final class ZoomToFitRunnable implements Runnable {
    final BaseMapView mapView;
    final List points;

    ZoomToFitRunnable(final BaseMapView mapView, final List points) {
        this.mapView = mapView;
        this.points = points;
    }

    @Override
    public final void run() {
        if (points.size() > 1) {
            // Set the zoom level to the maximum before fitting the bounds
            mapView.getController().setZoom(mapView.getMaxZoomLevel());
            final BoundingBox boundingBox = BoundingBox.fromGeoPoints(points);

            // Available size, leaving a padding on each side
            final int pixPadding = DimenUtils.dpToPx(56);
            // If dpToPx(56) gives 112, a 1080x1920 map leaves 856x1696. A map narrower than twice
            // the padding gives zero or a negative size.
            final int width = mapView.getWidth() - ((pixPadding) * 2);
            final int height = mapView.getHeight() - ((pixPadding) * 2);

            // Calculate the zoom to fit the latitude and longitude
            double zoomLatitude = Double.MIN_VALUE;
            // Double.MIN_VALUE is the smallest positive double. Here it only marks "no value", not
            // a negative bound.
            double zoomLongitude = Double.MIN_VALUE;

            // calculate the distance between the bounds
            final double east = boundingBox.getLonEast(); // east
            final double west = boundingBox.getLonWest(); // west
            double lonWest = MapView.getTileSystem().getX01FromLongitude(west, true);
            double lonEast = MapView.getTileSystem().getX01FromLongitude(east, true);
            // Adding 1 treats the span as a fraction of the full width. For example, west 0.9 and
            // east 0.1 give -0.8, then 0.2.
            double deltaLongitude = lonEast - lonWest;
            if (deltaLongitude < 0) {
                deltaLongitude += 1; // crosses the date-line
            }
            // All points share one meridian, so longitude sets no limit.
            if (deltaLongitude == 0) {
                zoomLongitude = Double.MIN_VALUE;
            } else {
                // calculate new zoom level using the change in longitude and the desired number of pixels
                final double zoom = Math.log(width / deltaLongitude / TileSystem.getTileSize());
                // Example: width 856, delta 0.25 and TileSystem.getTileSize() returning 256 give log2(13.375),
                // about 3.74.
                zoomLongitude =  (zoom / Math.log(2));
            }

            final double top = boundingBox.getLatNorth(); // north
            final double bottom = boundingBox.getLatSouth(); // south
            // The south edge is expected to map above the north edge. A zero or negative span sets
            // no latitude limit.
            final double deltaLatitude = MapView.getTileSystem().getY01FromLatitude(bottom, true)
                    - MapView.getTileSystem().getY01FromLatitude(top, true);
            if (deltaLatitude <= 0) {
                zoomLatitude = Double.MIN_VALUE;
            } else {
                // calculate new zoom level using the change in latitude and the desired number of pixels
                final double zoom = Math.log(height / deltaLatitude / TileSystem.getTileSize());
                zoomLatitude = (zoom / Math.log(2));
            }

            /*
             * We take the minimum of the two zoom levels. This will result in both the latitude and longitude being
             * visible.
             */
            double newZoomLevel = Double.MIN_VALUE;
            // Longitude alone is used when latitude is unset, latitude alone when longitude is
            // unset. The smaller is used when both are set.
            if (zoomLatitude == Double.MIN_VALUE) {
                newZoomLevel = zoomLongitude;
            } else if (zoomLongitude == Double.MIN_VALUE) {
                newZoomLevel = zoomLatitude;
            } else {
                newZoomLevel = Math.min(zoomLatitude, zoomLongitude);
            }

            // Clamp the zoom level to the range of the map
            if (newZoomLevel != Double.MIN_VALUE) {
                // Example: with range 2..18, 3.74 stays 3.74 and 25 becomes 18.
                newZoomLevel = Math.min(mapView.getMaxZoomLevel(),
                        Math.max(newZoomLevel, mapView.getMinZoomLevel()));

                // calculate the center point
                final GeoPoint center = new GeoPoint((boundingBox.getLatNorth() + boundingBox.getLatSouth()) / 2,
                        BoundingBox.getCenterLongitude(boundingBox.getLonWest(), boundingBox.getLonEast()));

                // Set the new zoom and center
                mapView.getController().setZoom(newZoomLevel);
                // Zoom is set before the centre. The centre latitude is the plain mean of north
                // and south.
                mapView.getController().setCenter(center);
            }
        } else {
            // Centre in the middle of the zoom range and move to the first point if there is one
            mapView.getController().setZoom((mapView.getMaxZoomLevel() + mapView.getMinZoomLevel()) / 2.0);
            if (CollectionUtils.isNotEmpty(points)) {
                // Points are the positions gathered in BaseMapView.resume.
                mapView.getController().setCenter((IGeoPoint) points.get(0));
            }
        }
    }
}
