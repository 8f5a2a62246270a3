package io.calvaza.android.rulesengine.platform;

import io.calvaza.android.common.Supplier;

public final class SystemClock implements Supplier {

    @Override
    public final Object get() {
        // Wall-clock milliseconds since the epoch, boxed as a Long.
        return System.currentTimeMillis();
    }

}
