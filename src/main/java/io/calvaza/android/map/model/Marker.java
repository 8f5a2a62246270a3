/*
 * Map marker built through MarkerBuilder: key, text, coordinates and normal and focused icon
 * styles are copied from the builder once, with coordinates and icons final and key, title and
 * snippet reassignable.
 */
package io.calvaza.android.map.model;

public final class Marker {
    public String key, title, snippet;
    public final double latitude, longitude;
    public final MarkerStyle normalIcon, focusedIcon;

    private Marker(final MarkerBuilder builder) {
        key = builder.key;
        title = builder.title;
        snippet = builder.snippet;
        latitude = builder.latitude;
        longitude = builder.longitude;
        normalIcon = builder.normalIcon;
        focusedIcon = builder.focusedIcon;
    }

    public static final class MarkerBuilder {
        final String key; //key is always required
        String title, snippet;
        public double latitude, longitude;
        public MarkerStyle normalIcon, focusedIcon;

        public MarkerBuilder(final String key) {
            this.key = key;
        }

        /**
         * Each call makes a new Marker from the builder's current fields; icons never set stay
         * null.
         */
        public Marker build() {
            return new Marker(this);
        }
    }
}
