/*
 * Builds an offline map view over a single MBTiles SQLite file, with network tile fetching turned
 * off. The constructor reads the metadata table for zoom range and bounds. If zoom metadata is
 * missing, it falls back to the tiles table, then closes that connection. It can then raise the
 * minimum zoom for dense screens, build an archive-backed tile provider over the same file, limit
 * scrolling to the bounds, and paint the empty and loading areas with the given color.
 */
package io.calvaza.android.map.overlay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.app.R;
import io.calvaza.android.map.mbtiles.MbTilesTileProvider;

import java.io.File;
import java.util.Arrays;

import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.IArchiveFile;
import org.osmdroid.tileprovider.modules.MBTilesFileArchive;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;

public final class MbtilesMapView extends BaseMapView
{
    /**
     * The constructor always overwrites both zoom defaults with results from queryZoomLevel.
     */
    private int maxZoom = 18;
    private int minZoom = 7;
    /**
     * Stays null unless the metadata table has a bounds row.
     */
    private BoundingBox bounds;

    public MbtilesMapView (final Context context, final File mbTilesFile, final boolean autoLimitZoom, final int customBackgroundColor)
    {
        super(context);
        this.setId(R.id.map_osm_mbtiles_view);
        this.setUseDataConnection(false);
        final SQLiteDatabase database = SQLiteDatabase.openDatabase(mbTilesFile.getAbsolutePath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READONLY);
        final Cursor cursor = database.rawQuery("select * from metadata", null);
        // -1 marks a key that is absent from metadata, which tells queryZoomLevel to scan the
        // tiles table instead.
        int metadataMaxZoom = -1;
        int metadataMinZoom = -1;
        while (cursor.moveToNext())
        {
            final String name = cursor.getString(cursor.getColumnIndex("name"));
            if ("maxzoom".equals(name))
            {
                metadataMaxZoom = cursor.getInt(cursor.getColumnIndex("value"));
            }
            else if ("minzoom".equals(name))
            {
                metadataMinZoom = cursor.getInt(cursor.getColumnIndex("value"));
            }
            else if ("bounds".equals(name))
            {
                final String value = cursor.getString(cursor.getColumnIndex("value"));
                // The value is read as lon,lat,lon,lat: "-10,35,5,45" gives corners (35, -10) and
                // (45, 5) as latitude/longitude pairs.
                final String[] split = value.split(",");
                final GeoPoint min = new GeoPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                final GeoPoint max = new GeoPoint(Double.parseDouble(split[3]), Double.parseDouble(split[2]));
                bounds = BoundingBox.fromGeoPoints(Arrays.asList(min, max));
            }
        }
        cursor.close();

        // The fallbacks 7 and 17 apply only when metadata lacks the key and the tiles query
        // returns no row.
        minZoom = queryZoomLevel(database, "min", metadataMinZoom, 7);
        maxZoom = queryZoomLevel(database, "max", metadataMaxZoom, 17);
        // Only the metadata is read here; the tile archive below opens the file on its own.
        database.close();

        if (autoLimitZoom)
        {
            // raise the minimum zoom level according to the screen density
            final float densityValue = getResources().getDisplayMetrics().density;
            final double zoom0 = 4.0075E7;
            // zoom0 cancels out algebraically, so the next line yields minZoom + log2(density)
            // before the int cast truncates; minZoom 7 at density 3 gives 8.58…, stored as 8.
            final double zoomN = zoom0 / Math.pow(2, minZoom + 8) / densityValue;
            minZoom = (int) ((Math.log10(zoom0 / zoomN) / Math.log10(2)) - 8);
            // Keeps the range non-empty when the raised minimum would pass the maximum.
            minZoom = Math.min(minZoom, maxZoom);
        }

        this.setVerticalMapRepetitionEnabled(false);
        this.setHorizontalMapRepetitionEnabled(false);

        // The same provider object serves as the tile source for both the file-archive module and
        // the provider array.
        final MbTilesTileProvider tileProvider = new MbTilesTileProvider(minZoom, maxZoom, customBackgroundColor);
        final MapTileFileArchiveProvider loader = new MapTileFileArchiveProvider(new SimpleRegisterReceiver(context), tileProvider, new IArchiveFile[]{MBTilesFileArchive.getDatabaseFileArchive(mbTilesFile)});
        setTileProvider(new MapTileProviderArray(tileProvider, null, new MapTileModuleProviderBase[]{loader}));
        setScrollableAreaLimitDouble(bounds);

        // set background
        this.setBackgroundColor(customBackgroundColor);
        // The loading placeholder and its grid lines use the background color, so unloaded tiles
        // blend with the view.
        getOverlayManager().getTilesOverlay().setLoadingBackgroundColor(customBackgroundColor);
        getOverlayManager().getTilesOverlay().setLoadingLineColor(customBackgroundColor);
    }

    /**
     * Returns metaValue unless it is the -1 sentinel; in that case it asks SQLite for the min or
     * max of zoom_level, e.g. queryKey "max" runs select max(zoom_level) from tiles.
     */
    private static int queryZoomLevel (final SQLiteDatabase database, final String queryKey, final int metaValue, final int fallback)
    {
        if (metaValue == -1)
        {
            final Cursor cursor = database.rawQuery("select " + queryKey + "(zoom_level) from tiles", null);
            final int value = cursor.moveToNext() ? cursor.getInt(0) : fallback;
            cursor.close();
            return value;
        }
        else
        {
            return metaValue;
        }
    }
}
