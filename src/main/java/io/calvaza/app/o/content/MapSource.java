/*
 * A map source record made only through Builder.build(), since the constructor is private; the
 * builder defaults to an online map with an empty name.
 */
package io.calvaza.app.o.content;

import java.util.Collections;
import java.util.List;

public final class MapSource {

    public static final class Builder {

        public String name;
        public MapSourceType kind;
        public String url;
        public List<Place> places;
        public List<String> kmlUrls;


        public Builder() {
            this.name = "";
            this.kind = MapSourceType.MAP_ONLINE;
            // Collections.emptyList() cannot be added to, so assign a new list instead; url has no
            // default and stays null.
            this.places = Collections.emptyList();
            this.kmlUrls = Collections.emptyList();
        }

        public MapSource build() {
            return new MapSource(this);
        }

    }

    public final String name;
    public final MapSourceType kind;
    public final String url;
    public final List<Place> places;
    public final List<String> kmlUrls;

    private MapSource(Builder builder) {
        this.name = builder.name;
        this.kind = builder.kind;
        this.url = builder.url;
        this.places = builder.places;
        this.kmlUrls = builder.kmlUrls;
    }

}
