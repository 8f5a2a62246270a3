/*
 * Static list helper; a caller cannot tell a null first element from an empty list.
 */
package io.calvaza.app.domain.collection;

import java.util.List;

public final class Lists {

    private Lists() {
    }

    /**
     * The first element, or null when the list is null or empty.
     */
    public static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
