package io.calvaza.app.identity;

import io.calvaza.android.common.Supplier;

public final class FixedIdSupplier implements Supplier<Integer> {
    @Override
    public final Integer get() {
        // Always returns this one constant; nothing is read at run time.
        return 1804261108;
    }
}
