/*
 * Value object for one detected beacon, holding an identifier and a distance, built through the
 * nested BeaconBuilder's chained setters.
 */
package io.calvaza.android.rulesengine.engine.model;

public final class NearbyBeacon
{
    private final String identifier;

    private final double distance;

    /**
     * Copies the builder's current values, so later changes to the builder do not affect this
     * instance.
     */
    public NearbyBeacon(final BeaconBuilder beaconBuilder)
    {
        this.identifier = beaconBuilder.identifier;
        this.distance = beaconBuilder.distance;
    }

    public final String getIdentifier()
    {
        return identifier;
    }

    public final double getDistance()
    {
        return distance;
    }

    public final static class BeaconBuilder
    {
        /**
         * Starts as an empty string, so build() without withIdentifier gives "" rather than null;
         * distance likewise starts at 0.0.
         */
        private String identifier = "";

        private double distance;

        public static BeaconBuilder nearbyBeacon()
        {
            return new BeaconBuilder();
        }

        public final BeaconBuilder withIdentifier(final String identifier)
        {
            this.identifier = identifier;
            // BeaconBuilder.this is the same object as this here; returning it allows calls to be
            // chained.
            return BeaconBuilder.this;
        }

        public final BeaconBuilder withDistance(final double distance)
        {
            this.distance = distance;
            return BeaconBuilder.this;
        }

        public final NearbyBeacon build()
        {
            return new NearbyBeacon(BeaconBuilder.this);
        }
    }
}
