package io.calvaza.android.map.store;

import io.calvaza.android.map.model.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarkerRegistry<T> implements MarkerIndex<T> {
    private final Map<String, T> markersByKey = new HashMap<String, T>();
    private final Map<T, Marker> keysByMarker = new HashMap<T, Marker>();

    @Override
    public final void clear() {
        keysByMarker.clear();
        markersByKey.clear();
    }

    @Override
    public final void put(final Marker marker, final T t) {
        // A repeated key replaces the forward entry. The earlier value's reverse entry stays, so
        // getMarker still finds it. T is used as a HashMap key, so its equals and hashCode decide
        // lookups.
        markersByKey.put(marker.key, t);
        keysByMarker.put(t, marker);
    }

    @Override
    public final T get(final String key) {
        return markersByKey.get(key);
    }

    @Override
    public final Marker getMarker(final T t) {
        return keysByMarker.get(t);
    }

    @Override
    public final Collection<T> values() {
        // A live view of the forward map. Later put and clear calls show through it, and its order
        // is HashMap order.
        return markersByKey.values();
    }

    @Override
    public final List<T> getAll(final List<String> keys) {
        final List<T> values = new ArrayList<T>();
        // Keys with no entry are skipped. The result keeps the order of keys but can be shorter.
        for (final String key : keys) {
            final T m = markersByKey.get(key);
            if (m != null) {
                values.add(m);
            }
        }
        return values;
    }
}
