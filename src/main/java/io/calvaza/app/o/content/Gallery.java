/*
 * A gallery content record: a Builder made with a key collects title texts, media items, an audio
 * file and three flags. The Gallery constructor copies them and turns a null title or subtitle
 * into an empty string.
 */
package io.calvaza.app.o.content;

import java.util.ArrayList;
import java.util.List;

public final class Gallery {

    public static final class Builder {

        final String key;

        /**
         * The list is final but mutable: callers add media straight to it, and the Gallery built
         * from this builder keeps the same list object.
         */
        public final List<MediaFile> items = new ArrayList<>();

        public String title = "";
        public String subtitle = "";
        public String description = "";
        public String actionStyle;
        public MediaFile audio;
        /**
         * The three flags default to false when left unset.
         */
        public boolean locatable;
        public boolean hasNext;
        public boolean hasPrevious;

        public Builder(String key) {
            this.key = key;
        }

    }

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
    public final boolean locatable;
    public final boolean hasNext;
    public final boolean hasPrevious;

    public Gallery(Builder builder) {
        this.key = builder.key;
        this.title = emptyIfNull(builder.title);
        this.subtitle = emptyIfNull(builder.subtitle);
        this.items = builder.items;
        this.description = builder.description;
        this.actionStyle = builder.actionStyle;
        this.audio = builder.audio;
        this.locatable = builder.locatable;
        this.hasNext = builder.hasNext;
        this.hasPrevious = builder.hasPrevious;
    }

}
