package io.calvaza.android.d.error;

/**
 * Unchecked, so callers need no throws clause for parse failures.
 */
final public class ParseException extends RuntimeException {

    public ParseException(final String message) {
        super(message);
    }

}
