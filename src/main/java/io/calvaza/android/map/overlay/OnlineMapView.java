package io.calvaza.android.map.overlay;

import android.content.Context;

import io.calvaza.android.map.MapGlobals;
import io.calvaza.app.R;

/**
 * Online map view using MapGlobals.tileSource, with no map wrap-around and zoom limited to 0
 * through 20.
 */
public final class OnlineMapView extends BaseMapView
{
    public OnlineMapView (final Context context)
    {
        super(context);
        this.setId(R.id.map_osm_online_view);
        this.setTileSource(MapGlobals.tileSource);
        this.setVerticalMapRepetitionEnabled(false);
        this.setHorizontalMapRepetitionEnabled(false);
        this.setMinZoomLevel(0d);
        this.setMaxZoomLevel(20d);
    }
}
