/*
 * A single-method check that callers implement to accept or reject values.
 */
package io.calvaza.android.util;

/**
 * Tells whether a value meets a condition.
 */
public interface Predicate<T> {

    boolean test(T value);
}
