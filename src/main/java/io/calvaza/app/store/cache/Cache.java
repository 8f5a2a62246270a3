/*
 * Minimal key-value store contract of get, put and clear; what a missing key or a null value does
 * is left to each implementation.
 */
package io.calvaza.app.store.cache;

/**
 * Key-value cache contract; each implementation decides its own eviction and threading.
 */
public interface Cache<K, V> {

    V get(K key);

    void clear();

    void put(K key, V value);
}
