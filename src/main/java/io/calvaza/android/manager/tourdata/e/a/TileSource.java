/*
 * Describes a tile source, either ONLINE or MBTILES, with a url string and a latitude/longitude
 * pair, all copied from a Builder.
 */
package io.calvaza.android.manager.tourdata.e.a;

public final class TileSource
{
    public final TileSourceType type;
    public final String url;
    public final double latitude;
    public final double longitude;

    public TileSource(Builder b)
    {
        this.type = b.type;
        this.url = b.url;
        this.latitude = b.latitude;
        this.longitude = b.longitude;
    }

    public static final class Builder
    {
        /**
         * Type falls back to ONLINE when unset. Latitude and longitude default to 0.0.
         */
        public TileSourceType type = TileSourceType.ONLINE;
        /**
         * Stays null unless the caller sets it, since the constructor stores it without any check.
         */
        public String url;
        public double latitude;
        public double longitude;
    }
}
