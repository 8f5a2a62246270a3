/*
 * HashMap-backed MarkerIndex keeping two maps in step, key to value and value to marker. Unknown
 * keys or values look up as null, and the values' equals and hashCode decide reverse lookups.
 */
package io.calvaza.android.map.store;

import io.calvaza.android.map.model.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarkerRegistry<T> implements MarkerIndex<T> {
    private final Map<String, T> valuesByKey = new HashMap<String, T>();
    private final Map<T, Marker> markersByValue = new HashMap<T, Marker>();

    @Override
    public final void clear() {
        markersByValue.clear();
        valuesByKey.clear();
    }

    @Override
    public final void put(final Marker marker, final T value) {
        // A repeated key replaces that key's value, but the earlier value keeps its reverse entry
        // until clear.
        valuesByKey.put(marker.key, value);
        markersByValue.put(value, marker);
    }

    @Override
    public final T get(final String key) {
        return valuesByKey.get(key);
    }

    @Override
    public final Marker getMarker(final T value) {
        return markersByValue.get(value);
    }

    @Override
    public final Collection<T> values() {
        // A live view of the key map, in no set order.
        return valuesByKey.values();
    }

    @Override
    public final List<T> getAll(final List<String> keys) {
        final List<T> values = new ArrayList<T>();
        // Keeps the order of keys, skips unknown ones, and repeats a value for a repeated key.
        for (final String key : keys) {
            final T value = valuesByKey.get(key);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }
}
