package io.calvaza.app.o.content;

public final class Organization {

    public static final class Builder {

        public String name;
        public String phone;
        public String email;
        public String website;

        /**
         * Name, phone and email start empty; website stays null until set.
         */
        public Builder() {
            this.name = "";
            this.phone = "";
            this.email = "";
        }

        public Organization build() {
            return new Organization(this);
        }

    }

    public final String name;
    public final String phone;
    public final String email;
    public final String website;

    /**
     * Private, so build() is the only way to create one.
     */
    private Organization(Builder builder) {
        this.name = builder.name;
        this.phone = builder.phone;
        this.email = builder.email;
        this.website = builder.website;
    }

}
