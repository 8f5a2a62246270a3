package io.calvaza.app.o.content.detail;

public final class Person {

    public static final class Builder {

        public String role;
        public String name;
        public String phone;
        public String website;
        public String bio;

        /**
         * Name and role start empty. Phone, website and bio stay null until set, and the
         * constructor copies them unchanged.
         */
        public Builder() {
            this.name = "";
            this.role = "";
        }

        public Person build() {
            return new Person(this);
        }

    }

    public final String role;
    public final String name;
    public final String phone;
    public final String website;
    public final String bio;

    public Person(Builder builder) {
        this.role = builder.role;
        this.name = builder.name;
        this.phone = builder.phone;
        this.website = builder.website;
        this.bio = builder.bio;
    }

}
