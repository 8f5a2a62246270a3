/*
 * Maps string values to manifest kinds; fromValue returns UNKNOWN for any unmatched string, null
 * included.
 */
package io.calvaza.android.model;

/**
 * Type of a manifest
 */
public enum Kind {
    UNKNOWN(""),
    SETTINGS("setting"),
    INVENTORY("inventory"),
    TOUR("tour");

    private final String value;

    Kind(String name) {
        this.value = name;
    }

    public static Kind fromValue(String value) {
        for (Kind kind : values()) {
            // Exact, case-sensitive match.
            if (kind.value.equals(value)) {
                return kind;
            }
        }
        return UNKNOWN;
    }
}
