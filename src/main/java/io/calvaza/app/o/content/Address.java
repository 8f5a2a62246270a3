/*
 * An immutable address record built in two steps: set the public Builder fields, then call build()
 * or pass the builder to the public constructor, which copies each field as is.
 */
package io.calvaza.app.o.content;

public final class Address {

    public static final class Builder {

        public String pid;
        public String title;
        public String subject;
        public String assetUrl;
        public String listIconUrl;

        /**
         * Pid, title and subject start empty; assetUrl and listIconUrl stay null until set.
         */
        public Builder() {
            this.pid = "";
            this.title = "";
            this.subject = "";
        }

        public Address build() {
            return new Address(this);
        }

    }

    public final String pid;
    public final String title;
    public final String subject;
    public final String assetUrl;
    public final String listIconUrl;

    /**
     * No defaults are applied here, so a field that a caller set to null stays null.
     */
    public Address(Builder builder) {
        this.pid = builder.pid;
        this.title = builder.title;
        this.subject = builder.subject;
        this.assetUrl = builder.assetUrl;
        this.listIconUrl = builder.listIconUrl;
    }

}
