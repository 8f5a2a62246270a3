/*
 * A Predicate that returns true for every object, including null.
 */
package io.calvaza.app.startup;

import io.calvaza.android.util.Predicate;

public final class AcceptAllFilter implements Predicate {

    @Override
    public final boolean test(Object object) {
        return true;
    }
}
