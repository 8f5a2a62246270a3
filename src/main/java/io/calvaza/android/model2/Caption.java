/*
 * Immutable caption settings built from a public-field Builder; build copies each field as it
 * stands, so reassigning Builder fields afterwards leaves an already built Caption unchanged.
 */
package io.calvaza.android.model2;

public final class Caption {

    public final String text;

    public final String label;

    public final String subtitle;

    public final TextStyle style;

    public final boolean bordered;

    public final Integer color;

    private Caption(Builder builder) {
        this.text = builder.text;
        this.label = builder.label;
        this.subtitle = builder.subtitle;
        this.style = builder.style;
        this.bordered = builder.bordered;
        this.color = builder.color;
    }

    public static final class Builder {

        public String text = "";

        /**
         * Unlike text and subtitle, label has no default and stays null unless assigned.
         */
        public String label;

        public String subtitle = "";

        /**
         * Each Builder makes its own default style: not bold, not uppercase, no color, left
         * aligned.
         */
        public TextStyle style = new TextStyle.Builder().build();

        public boolean bordered;

        /**
         * Stays null when no color is assigned.
         */
        public Integer color;

        public Caption build() {
            return new Caption(this);
        }
    }
}
