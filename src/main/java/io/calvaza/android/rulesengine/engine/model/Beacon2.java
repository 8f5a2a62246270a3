package io.calvaza.android.rulesengine.engine.model;

public final class Beacon2
{
    private final String identifier;

    private final double distance;

    public Beacon2(final BeaconBuilder beaconBuilder)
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
        private String identifier = "";

        private double distance;

        public static BeaconBuilder nearbyBeacon()
        {
            return new BeaconBuilder();
        }

        public final BeaconBuilder withIdentifier(final String identifier)
        {
            this.identifier = identifier;
            return BeaconBuilder.this;
        }

        public final BeaconBuilder withDistance(final double distance)
        {
            this.distance = distance;
            return BeaconBuilder.this;
        }

        public final Beacon2 build()
        {
            return new Beacon2(BeaconBuilder.this);
        }
    }
}
