/*
 * A reference record with a name, dates text and icon URL. The builder has no build(), so use new
 * Reference(builder); unset fields stay null.
 */
package io.calvaza.app.o.content.detail;

public final class Reference {

    public static final class Builder {

        public String name;
        public String dates;
        public String iconUrl;

    }

    public final String name;
    public final String dates;
    public final String iconUrl;

    public Reference(Builder builder) {
        this.name = builder.name;
        this.dates = builder.dates;
        this.iconUrl = builder.iconUrl;
    }

}
