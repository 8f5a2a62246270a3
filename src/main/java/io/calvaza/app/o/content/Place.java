package io.calvaza.app.o.content;

public final class Place {

    public static final class Builder {

        public Address address;
        public String selectedIconUrl;
        public String visitedIconUrl;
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
    public final String selectedIconUrl;
    public final String visitedIconUrl;
    public final double latitude;
    public final double longitude;

    /**
     * Latitude and longitude default to 0.0 when the builder never sets them.
     */
    public Place(Builder builder) {
        this.address = builder.address;
        this.selectedIconUrl = builder.selectedIconUrl;
        this.visitedIconUrl = builder.visitedIconUrl;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
    }

}
