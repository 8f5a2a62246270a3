/*
 * Kinds of tile source. TileSource.Builder uses ONLINE by default.
 */
package io.calvaza.android.manager.tourdata.e.a;

public enum TileSourceType
{
    ONLINE,
    MBTILES
}
