/*
 * A point-of-interest feature holding an address and a timestamp; getKind always answers POI. An
 * unset timestamp is zero and an unset address is null, since the builder sets no defaults.
 */
package io.calvaza.app.o.content.feature;

import io.calvaza.app.o.content.Address;

public final class PointOfInterest extends Feature {

    public static final class Builder {

        public long timestamp;
        public Address address;

    }

    private final long timestamp;

    public final Address address;

    public PointOfInterest(Builder builder) {
        this.timestamp = builder.timestamp;
        this.address = builder.address;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final Kind getKind() {
        return Kind.POI;
    }

}
