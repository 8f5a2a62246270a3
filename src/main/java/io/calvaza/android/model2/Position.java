/*
 * Vertical placement of a text block.
 */
package io.calvaza.android.model2;

public enum Position {
    NONE,
    TOP,
    BOTTOM;

    /**
     * Matches top or bottom ignoring case; null or any other text yields NONE.
     */
    public static Position parse(String in) {
        return "top".equalsIgnoreCase(in) ? TOP
                : "bottom".equalsIgnoreCase(in) ? BOTTOM
                : NONE;
    }
}
