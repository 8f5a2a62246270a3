/*
 * An organization record made only through Builder.build(), since the constructor is private;
 * builder fields are copied unchanged.
 */
package io.calvaza.app.o.content;

public final class Organization {

    public static final class Builder {

        public String pid;
        public String title;
        public String subject;
        public String imageUrl;

        /**
         * Pid, title and subject start empty; imageUrl stays null until set.
         */
        public Builder() {
            this.pid = "";
            this.title = "";
            this.subject = "";
        }

        public Organization build() {
            return new Organization(this);
        }

    }

    public final String pid;
    public final String title;
    public final String subject;
    public final String imageUrl;

    /**
     * No field is checked or normalised here, so a pid, title or subject that a caller set to null
     * stays null.
     */
    private Organization(Builder builder) {
        this.pid = builder.pid;
        this.title = builder.title;
        this.subject = builder.subject;
        this.imageUrl = builder.imageUrl;
    }

}
