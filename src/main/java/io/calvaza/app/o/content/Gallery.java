package io.calvaza.app.o.content;

import java.util.ArrayList;
import java.util.List;

public final class Gallery {

    public static final class Builder {

        final String key;

        public final List<MediaFile> items = new ArrayList<>();

        public String title = "";
        public String subtitle = "";
        public String creditLine = "";
        public String footer;
        public MediaFile cover;
        public boolean featured;
        public boolean published;
        public boolean locked;

        public Builder(String key) {
            this.key = key;
        }

    }

    /**
     * Maps null to the empty string; only title and subtitle pass through it.
     */
    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    private final String key;

    public final String title;
    public final String subtitle;
    public final List<MediaFile> items;
    public final String creditLine;
    public final String footer;
    public final MediaFile cover;
    public final boolean featured;
    public final boolean published;
    public final boolean locked;

    public Gallery(Builder builder) {
        this.key = builder.key;
        this.title = emptyIfNull(builder.title);
        this.subtitle = emptyIfNull(builder.subtitle);
        // The builder's own list is kept, not copied, so items added to the builder later also
        // appear in this gallery.
        this.items = builder.items;
        // Starts as the empty string, but a null set on the builder stays null here.
        this.creditLine = builder.creditLine;
        this.footer = builder.footer;
        this.cover = builder.cover;
        this.featured = builder.featured;
        this.published = builder.published;
        this.locked = builder.locked;
    }

}
