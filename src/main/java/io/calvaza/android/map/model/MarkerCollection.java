/*
 * Pairs a marker list with a list of marker ids, taken from a builder whose lists default to empty
 * immutable lists instead of null.
 */
package io.calvaza.android.map.model;

import java.util.Collections;
import java.util.List;

public final class MarkerCollection {
    public final List<Marker> markers;
    public final List<String> markerIds;

    public MarkerCollection(final CollectionBuilder builder) {
        markers = builder.markers;
        markerIds = builder.markerIds;
    }

    public static final class CollectionBuilder {
        public List<Marker> markers = Collections.emptyList();
        public List<String> markerIds = Collections.emptyList();
    }
}
