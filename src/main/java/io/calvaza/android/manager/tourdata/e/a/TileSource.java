package io.calvaza.android.manager.tourdata.e.a;

/**
 * Map tile source. Changing the Builder after construction does not affect an instance already
 * built.
 */
public final class TileSource
{
    public final TileSourceType type;
    public final String url;
    public final double minZoom;
    public final double maxZoom;

    public TileSource(Builder b)
    {
        this.type = b.type;
        this.url = b.url;
        this.minZoom = b.minZoom;
        this.maxZoom = b.maxZoom;
    }

    public static final class Builder
    {
        /**
         * Type falls back to ONLINE when unset. minZoom and maxZoom default to 0.0.
         */
        public TileSourceType type = TileSourceType.ONLINE;
        public String url;
        public double minZoom;
        public double maxZoom;
    }
}
