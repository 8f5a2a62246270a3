/*
 * An unbounded in-memory cache backed by a HashMap, where entries stay until clear is called.
 */
package io.calvaza.app.store.cache;

import java.util.HashMap;
import java.util.Map;

public final class HashMapCache<K, V> implements Cache<K, V> {

    private final Map<K, V> entries = new HashMap<K, V>();

    @Override public void clear() {
        entries.clear();
    }

    @Override public void put(K key, V value) {
        entries.put(key, value);
    }

    @Override public V get(K key) {
        // A missing key returns null, as does a key stored with a null value.
        return entries.get(key);
    }
}
