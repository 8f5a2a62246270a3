package io.calvaza.android.common;

/**
 * Turns one value into another.
 */
public interface Converter<I, O> {

    O convert(I input);
}
