/*
 * Immutable settings for an optional text element: whether it shows, its prefix and suffix, size,
 * placement, color, font and styles. It is built through a public-field Builder whose build copies
 * every field once.
 */
package io.calvaza.android.model2;

public final class TextBlock {

    public final boolean enabled;

    public final String prefix;

    public final String suffix;

    public final Geometry size;

    public final Position position;

    public final Integer color;

    public final String fontName;

    public final TextStyle style;

    public final String text;

    public final TextStyle highlightStyle;

    private TextBlock(Builder builder) {
        this.enabled = builder.enabled;
        this.prefix = builder.prefix;
        this.suffix = builder.suffix;
        this.size = builder.size;
        this.position = builder.position;
        this.color = builder.color;
        this.fontName = builder.fontName;
        this.style = builder.style;
        this.text = builder.text;
        this.highlightStyle = builder.highlightStyle;
    }

    public static final class Builder {

        public boolean enabled = false;

        public String prefix = "";

        public String suffix = "";

        /**
         * Defaults to 1 by 1, from Geometry's Builder defaults.
         */
        public Geometry size = new Geometry.Builder().build();

        /**
         * NONE is also what Position.parse returns for unrecognized input.
         */
        public Position position = Position.NONE;

        /**
         * color, fontName, style, highlightStyle and text have no defaults and stay null unless
         * assigned, so readers of a built TextBlock must handle null for each.
         */
        public Integer color;

        public String fontName;

        public TextStyle style;

        public TextStyle highlightStyle;

        public String text;

        public TextBlock build() {
            return new TextBlock(this);
        }
    }
}
