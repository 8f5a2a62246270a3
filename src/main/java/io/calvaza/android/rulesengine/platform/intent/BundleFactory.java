/*
 * Supplies a new, empty Android Bundle on each call, never a shared one.
 */
package io.calvaza.android.rulesengine.platform.intent;

import android.os.Bundle;

import io.calvaza.android.common.Supplier;

public final class BundleFactory implements Supplier<Bundle> {

    @Override
    public final Bundle get() {
        return new Bundle();
    }

}
