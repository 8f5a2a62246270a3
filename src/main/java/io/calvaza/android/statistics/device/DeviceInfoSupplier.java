/*
 * Builds a one-line device description from the device model, the Android release and a supplied
 * suffix.
 */
package io.calvaza.android.statistics.device;

import android.os.Build;

import io.calvaza.android.common.Supplier;

public final class DeviceInfoSupplier implements Supplier<String> {

    private final Supplier<String> suffixSupplier;

    public DeviceInfoSupplier(Supplier<String> suffixSupplier) {
        this.suffixSupplier = suffixSupplier;
    }

    @Override
    public String get() {
        // The suffix is fetched again on each call, so model X, release 13 and suffix abc give "X
        // - android - 13 - abc".
        return Build.MODEL + " - android - " + Build.VERSION.RELEASE + " - " + suffixSupplier.get();
    }

}
