/*
 * Supplies a constant integer version code, the same value on every call.
 */
package io.calvaza.app.identity;

import io.calvaza.android.common.Supplier;

public final class VersionCodeSupplier implements Supplier<Integer> {
    @Override
    public final Integer get() {
        // Always returns the manifest's versionCode; nothing is read at run time.
        return 1804261108;
    }
}
