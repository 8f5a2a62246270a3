/*
 * Walks all rows of map positions and keeps only those that GeoUtils.isValidPoint accepts. A valid
 * row flagged isMain sets the returned TileSource, and a valid row with a positive radius adds a
 * GeoPoint; one row can do both. The result pairs the tile source, which is null when no main row
 * qualified, with the points in cursor order.
 */
package io.calvaza.android.manager.tourdata.mapping.cursor;

import android.database.Cursor;
import android.util.Pair;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.util.GeoUtils;
import io.calvaza.android.manager.tourdata.e.a.GeoPoint;
import io.calvaza.android.manager.tourdata.e.a.TileSource;
import io.calvaza.android.manager.tourdata.e.a.TileSourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a cursor to a list of {@link GeoPoint} and a {@link TileSource}.
 */
public final class LocationCursorMapper implements Converter<Cursor, Pair<TileSource, List<GeoPoint>>> {

    @Override
    public Pair<TileSource, List<GeoPoint>> convert(final Cursor cursor) {
        TileSource tileSource = null;
        final List<GeoPoint> points = new ArrayList<GeoPoint>();
        while (cursor != null && cursor.moveToNext()) {
            final String map = cursor.getString(cursor.getColumnIndex("map"));
            // Only the value 1 marks a main map row.
            final boolean isMain = cursor.getShort(cursor.getColumnIndex("isMain")) == 1;
            final double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
            final double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
            final double radius = cursor.getDouble(cursor.getColumnIndex("radius"));
            if (GeoUtils.isValidPoint(longitude, latitude, map)) {
                if (isMain) {
                    // the last main map row wins
                    final TileSourceType type =
                            "gmap".equals(map) ? TileSourceType.ONLINE : TileSourceType.MBTILES;
                    // The type is ONLINE only for the exact map value "gmap"; any other map
                    // string, even an empty one, is treated as MBTILES.
                    final TileSource.Builder tileBuilder = new TileSource.Builder();
                    // For MBTILES the map string itself becomes the tile URL, while an ONLINE
                    // source gets a null URL.
                    tileBuilder.url = TileSourceType.MBTILES == type ? map : null;
                    tileBuilder.type = type;
                    tileBuilder.latitude = latitude;
                    tileBuilder.longitude = longitude;
                    tileSource = new TileSource(tileBuilder);
                }
                // A radius of 0 or below adds no point, though the row may still set the tile
                // source; for example, radius 25 adds a point and radius 0 does not.
                if (radius > 0) {
                    final GeoPoint.Builder pointBuilder = new GeoPoint.Builder();
                    pointBuilder.latitude = latitude;
                    pointBuilder.longitude = longitude;
                    pointBuilder.radius = radius;
                    final GeoPoint point = new GeoPoint(pointBuilder);
                    points.add(point);
                }
            }
        }
        // The list is never null. It is empty when no valid row had a positive radius.
        return new Pair<TileSource, List<GeoPoint>>(tileSource, points);
    }
}
