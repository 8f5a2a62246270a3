/*
 * Returns the same one-character pattern on every call; used as a LIKE argument, it filters
 * nothing out.
 */
package io.calvaza.app.inject;

import io.calvaza.android.common.Supplier;

/**
 * "%": the tour database matches it with LIKE, so any language or usage is accepted.
 */
public final class DefaultSupplier implements Supplier<String> {
    @Override
    public String get() {
        return "%";
    }
}
