/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch.
 */
package io.calvaza.android.rulesengine.platform;

import io.calvaza.android.common.Supplier;

public final class SystemClock implements Supplier<Long> {

    @Override
    public final Long get() {
        return System.currentTimeMillis();
    }

}
