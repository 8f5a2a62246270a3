package io.calvaza.app.o.content;

public final class Address {

    public static final class Builder {

        public String street;
        public String city;
        public String region;
        public String postalCode;
        public String country;

        /**
         * Street, city and region start empty; postalCode and country stay null until set.
         */
        public Builder() {
            this.street = "";
            this.city = "";
            this.region = "";
        }

        public Address build() {
            return new Address(this);
        }

    }

    public final String street;
    public final String city;
    public final String region;
    public final String postalCode;
    public final String country;

    /**
     * Copies values as they are, so a field a caller sets to null stays null.
     */
    public Address(Builder builder) {
        this.street = builder.street;
        this.city = builder.city;
        this.region = builder.region;
        this.postalCode = builder.postalCode;
        this.country = builder.country;
    }

}
