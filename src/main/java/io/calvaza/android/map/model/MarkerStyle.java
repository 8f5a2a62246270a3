/*
 * Icon style: an image URL plus a scale factor, built from a StyleBuilder whose scale defaults to
 * 1.
 */
package io.calvaza.android.map.model;

public final class MarkerStyle {
    public final String url;
    public final float scale;

    public MarkerStyle(final StyleBuilder builder) {
        url = builder.url;
        scale = builder.scale;
    }

    public static final class StyleBuilder {
        public String url;
        public float scale = 1.0F;
    }
}
