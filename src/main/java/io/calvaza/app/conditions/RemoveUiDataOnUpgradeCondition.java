/*
 * Exposes the stored flag "global-remove-ui-data-on-upgrade" as a selection state.
 */
package io.calvaza.app.conditions;

import io.calvaza.app.ui.state.Selectable;
import io.calvaza.app.data.PreferenceStore;

public final class RemoveUiDataOnUpgradeCondition implements Selectable {

    private final PreferenceStore flags;

    public RemoveUiDataOnUpgradeCondition(PreferenceStore flags) {
        this.flags = flags;
    }

    @Override public boolean isSelected() {
        // With no stored value, the condition reads as selected.
        return flags.getBoolean("global-remove-ui-data-on-upgrade", true);
    }
}
