/*
 * Describes one tab: a tag and title, a text style for the default and selected states, and an
 * image string for each state. All values are taken from a mutable Builder.
 */
package io.calvaza.android.g.d.settings;

import io.calvaza.android.model2.TextStyle;

/**
 * Immutable snapshot of a Builder; each field is copied once, so later changes to the builder do
 * not reach an existing instance.
 */
public final class Tab {

    public final String tag;
    public final String title;
    /**
     * Non-null by default, from an empty TextStyle.Builder, unless the builder field was set to
     * null.
     */
    public final TextStyle defaultTextStyle;
    public final TextStyle selectedTextStyle;
    public final String defaultImage;
    public final String selectedImage;

    public Tab(final Builder builder) {
        // No field is checked, so a null set on the builder is copied as null.
        tag = builder.tag;
        title = builder.title;
        defaultTextStyle = builder.defaultTextStyle;
        selectedTextStyle = builder.selectedTextStyle;
        defaultImage = builder.defaultImage;
        selectedImage = builder.selectedImage;
    }

    public static final class Builder {

        /**
         * Tag and title default to empty strings; the images stay null unless set.
         */
        public String tag = "";
        public String title = "";
        public TextStyle defaultTextStyle = new TextStyle.Builder().build();
        public TextStyle selectedTextStyle = new TextStyle.Builder().build();
        public String defaultImage;
        public String selectedImage;

    }

}
