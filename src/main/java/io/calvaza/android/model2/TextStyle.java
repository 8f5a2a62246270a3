/*
 * Immutable text styling flags with optional color and alignment; TextStyleParser fills the
 * Builder from keyword strings.
 */
package io.calvaza.android.model2;

public final class TextStyle {

    public final boolean bold;

    public final boolean uppercase;

    private final boolean italic;

    public final Integer color;

    public final Alignment alignment;

    private TextStyle(Builder builder) {
        this.bold = builder.bold;
        this.uppercase = builder.uppercase;
        this.italic = builder.italic;
        this.color = builder.color;
        this.alignment = builder.alignment;
    }

    public static final class Builder {

        public boolean bold;

        public boolean uppercase;

        public boolean italic;

        /**
         * Null means no color was given.
         */
        public Integer color;

        /**
         * Left is the default; TextStyleParser replaces it only when an alignment keyword appears
         * in its input.
         */
        public Alignment alignment = Alignment.LEFT;

        public final TextStyle build() {
            return new TextStyle(this);
        }
    }
}
