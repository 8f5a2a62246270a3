/*
 * A Wi-Fi network condition for tour updates whose answer can be replaced by a stored boolean
 * preference.
 */
package io.calvaza.app.services.update;

import android.content.Context;

import io.calvaza.android.manager.tourdata.service.condition.WifiNetworkCondition;
import io.calvaza.app.data.PreferenceStore;

public final class WifiUpdateChecker extends WifiNetworkCondition {

    private final PreferenceStore flags;

    public WifiUpdateChecker(PreferenceStore flags, Context context) {
        super(context);
        this.flags = flags;
    }

    @Override
    public final boolean isSatisfied(boolean forced, String urn) {
        // The real Wi-Fi result is always computed first and passed as the fallback value for the
        // preference lookup, so a stored flag decides the outcome whatever the network is.
        return flags.getBoolean("test-hasWifiForUpdate-override",
                super.isSatisfied(forced, urn));
    }
}
