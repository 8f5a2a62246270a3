/*
 * Two-way lookup between markers and stored values: by marker key, by key list, and from value
 * back to marker.
 */
package io.calvaza.android.map.store;

import io.calvaza.android.map.model.Marker;

import java.util.Collection;
import java.util.List;

public interface MarkerIndex<T> {
    void clear();

    void put(Marker marker, T value);

    T get(String key);

    List<T> getAll(List<String> keys);

    Marker getMarker(T value);

    Collection<T> values();
}
