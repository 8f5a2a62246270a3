package io.calvaza.app.util.rx;

/**
 * Has no members; the $1, $2 and $3 functions are separate classes.
 */
public final class ListOperators {
}
