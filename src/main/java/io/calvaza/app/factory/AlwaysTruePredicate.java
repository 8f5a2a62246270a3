/*
 * test ignores its input and returns a field the constructor always sets to true.
 */
package io.calvaza.app.factory;

import io.calvaza.android.util.Predicate;

public final class AlwaysTruePredicate implements Predicate {
    final boolean value;

    public AlwaysTruePredicate() {
        value = true;
    }

    @Override
    public final boolean test(Object input) {
        return value;
    }
}
