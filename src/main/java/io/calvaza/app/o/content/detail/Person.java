/*
 * A person detail record: callers set the Builder fields, then build() or the public constructor
 * copies them into final fields.
 */
package io.calvaza.app.o.content.detail;

public final class Person {

    public static final class Builder {

        /**
         * Title and author are plain strings, and creationDate is stored as text with no format
         * check.
         */
        public String title;
        public String author;
        public String creationDate;
        public String iconUrl;
        public String listIconUrl;

        /**
         * Author and title start empty. CreationDate, iconUrl and listIconUrl stay null until
         * set, and the constructor copies them unchanged.
         */
        public Builder() {
            this.author = "";
            this.title = "";
        }

        public Person build() {
            return new Person(this);
        }

    }

    public final String title;
    public final String author;
    public final String creationDate;
    public final String iconUrl;
    public final String listIconUrl;

    /**
     * Unlike Album, nothing is normalised here, so an author or title set to null reaches this
     * record as null.
     */
    public Person(Builder builder) {
        this.title = builder.title;
        this.author = builder.author;
        this.creationDate = builder.creationDate;
        this.iconUrl = builder.iconUrl;
        this.listIconUrl = builder.listIconUrl;
    }

}
