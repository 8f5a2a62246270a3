/*
 * Null-safe text checks. Empty means null or zero length, and blank means no character other than
 * whitespace; each check is paired with its negation. firstNonEmpty scans its arguments for the
 * first one that passes isNotEmpty.
 */
package io.calvaza.android.util.text;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(final CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * True when the text holds at least one character that is not whitespace.
     */
    public static boolean hasText(final CharSequence text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // The loop stops at the first character that is not whitespace, so "  a " counts
                // as text after three checks. Only null or all-whitespace input reaches false.
                if (!Character.isWhitespace(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isBlank(final CharSequence text) {
        return !hasText(text);
    }

    public static boolean isNotBlank(final CharSequence text) {
        return hasText(text);
    }

    /**
     * The first value that is not empty, or null when there is none.
     */
    public static String firstNonEmpty(final String... values) {
        // A whitespace-only value such as "  " counts as non-empty here and is returned; calling
        // with no arguments gives null.
        for (String value : values) {
            if (isNotEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
