/*
 * An album content record: Builder.create(key) is the only way to get a builder, callers set its
 * fields and items, and build() passes the builder to the constructor.
 */
package io.calvaza.app.o.content;

import java.util.ArrayList;
import java.util.List;

public final class Album {

    public static final class Builder {

        public static Builder create(String key) {
            return new Builder(key);
        }

        final String key;

        final List<MediaFile> items = new ArrayList<>();
        public String title = "";
        public String subtitle = "";
        public String description = "";
        public String actionStyle;
        public MediaFile audio;

        private Builder(String key) {
            this.key = key;
        }

        /**
         * Replaces rather than appends: the old items are cleared first, and this is returned for
         * chaining.
         */
        public final Builder setItems(List<MediaFile> items) {
            this.items.clear();
            this.items.addAll(items);
            return this;
        }

        public final Album build() {
            return new Album(this);
        }

    }

    /**
     * Turns null into "", so title and subtitle are never null; description and actionStyle get no
     * such step.
     */
    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    private final String key;

    public final String title;
    public final String subtitle;
    public final List<MediaFile> items;
    public final String description;
    public final String actionStyle;
    public final MediaFile audio;

    public Album(Builder builder) {
        this.key = builder.key;
        this.title = emptyIfNull(builder.title);
        this.subtitle = emptyIfNull(builder.subtitle);
        // Keeps the builder's own list, not a copy, so a later setItems on that builder changes
        // this album's items.
        this.items = builder.items;
        this.description = builder.description;
        this.actionStyle = builder.actionStyle;
        this.audio = builder.audio;
    }

}
