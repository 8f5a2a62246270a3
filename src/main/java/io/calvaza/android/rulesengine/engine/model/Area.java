/*
 * Immutable circular area made of a latitude, a longitude and a radius. It is built by chaining
 * AreaBuilder's setters and then calling build(), which copies the builder's current values into a
 * new Area.
 */
package io.calvaza.android.rulesengine.engine.model;

public final class Area
{
    private final double latitude;
    private final double longitude;
    private final double radius;

    private Area(final AreaBuilder areaBuilder)
    {
        this.latitude = areaBuilder.latitude;
        this.longitude = areaBuilder.longitude;
        this.radius = areaBuilder.radius;
    }

    public final double getLatitude()
    {
        return latitude;
    }

    public final double getLongitude()
    {
        return longitude;
    }

    public final double getRadius()
    {
        return radius;
    }

    /**
     * Any value not set stays 0.0. One builder can produce several Areas, and each build takes a
     * snapshot, so later setter calls do not change Areas already built.
     */
    public final static class AreaBuilder
    {
        private double latitude;
        private double longitude;
        private double radius;

        public static AreaBuilder area()
        {
            return new AreaBuilder();
        }

        public final AreaBuilder withLatitude(final double latitude)
        {
            this.latitude = latitude;
            // AreaBuilder.this is the same object as this here; returning it is what lets the
            // calls chain.
            return AreaBuilder.this;
        }

        public final AreaBuilder withLongitude(final double longitude)
        {
            this.longitude = longitude;
            return AreaBuilder.this;
        }

        public final AreaBuilder withRadius(final double radius)
        {
            this.radius = radius;
            return AreaBuilder.this;
        }

        public final Area build()
        {
            return new Area(AreaBuilder.this);
        }
    }
}
