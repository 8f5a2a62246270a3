/*
 * Wraps another dismissible network condition so that a stored test flag can replace its answer.
 */
package io.calvaza.app.conditions;

import io.calvaza.app.ui.state.Dismissible;
import io.calvaza.app.data.PreferenceStore;

public final class OverridableNetworkCondition implements Dismissible {

    private final PreferenceStore flags;
    private final Dismissible network;

    public OverridableNetworkCondition(PreferenceStore flags, Dismissible network) {
        this.flags = flags;
        this.network = network;
    }

    @Override public boolean isDismissed() {
        // The wrapped condition is evaluated on every call as the default, and a stored
        // "test-hasNetwork-override" value wins over it.
        return flags.getBoolean("test-hasNetwork-override", network.isDismissed());
    }
}
