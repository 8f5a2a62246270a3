/*
 * Immutable latitude, longitude and radius copied from a Builder, whose fields left unset stay
 * 0.0.
 */
package io.calvaza.android.manager.tourdata.e.a;

public final class GeoPoint
{
    public final double latitude;
    public final double longitude;
    public final double radius;

    public GeoPoint(Builder b)
    {
        this.latitude = b.latitude;
        this.longitude = b.longitude;
        this.radius = b.radius;
    }

    public static final class Builder
    {
        public double latitude;
        public double longitude;
        public double radius;
    }
}
