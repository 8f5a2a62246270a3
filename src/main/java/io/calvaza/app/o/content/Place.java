package io.calvaza.app.o.content;

public final class Place {

    public static final class Builder {

        public Address address;
        public String name;
        public String description;
        public double latitude;
        public double longitude;

        /**
         * Starts from an address with empty pid, title and subject, so address is non-null unless
         * a caller sets it to null.
         */
        public Builder() {
            this.address = new Address.Builder().build();
        }

    }

    public final Address address;
    public final String name;
    public final String description;
    public final double latitude;
    public final double longitude;

    /**
     * Latitude and longitude default to 0.0 when the builder never sets them.
     */
    public Place(Builder builder) {
        this.address = builder.address;
        this.name = builder.name;
        this.description = builder.description;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
    }

}
