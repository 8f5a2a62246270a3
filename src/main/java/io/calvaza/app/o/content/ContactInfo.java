package io.calvaza.app.o.content;

public final class ContactInfo {

    public static final class Builder {

        public String name;
        public String phone;
        public String email;
        public String website;
        public String address;

        public ContactInfo build() {
            return new ContactInfo(this);
        }

    }

    public final String name;
    public final String phone;
    public final String email;
    public final String website;
    public final String address;

    /**
     * Every field defaults to null and is copied without checks, so callers must handle a missing
     * name, phone, email, website or address.
     */
    public ContactInfo(Builder builder) {
        this.name = builder.name;
        this.phone = builder.phone;
        this.email = builder.email;
        this.website = builder.website;
        this.address = builder.address;
    }

}
