/*
 * Null-tolerant helpers for collections, where a null collection counts as empty. hasItems is only
 * another name for isNotEmpty, and convertAll for map. map turns a null input into a new empty
 * list instead of failing.
 */
package io.calvaza.android.util.collection;

import io.calvaza.android.common.Converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(final Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean hasItems(final Collection<?> collection) {
        return isNotEmpty(collection);
    }

    /**
     * Converts each element in order; a null collection gives an empty list.
     */
    public static <I, O> List<O> map(final Collection<I> collection, final Converter<? super I, ? extends O> converter) {
        // A new list is returned on every call, even for null or empty input, and the converter's
        // results are added as they are, nulls included.
        final List<O> result = new ArrayList<O>();
        if (collection != null) {
            for (I item : collection) {
                result.add(converter.convert(item));
            }
        }
        return result;
    }

    public static <I, O> List<O> convertAll(final Collection<I> collection, final Converter<? super I, ? extends O> converter) {
        return map(collection, converter);
    }
}
