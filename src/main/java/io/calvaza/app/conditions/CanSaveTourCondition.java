/*
 * Reports a lock state read from the stored flag "global-can-save-tour".
 */
package io.calvaza.app.conditions;

import io.calvaza.app.ui.state.Lockable;
import io.calvaza.app.data.PreferenceStore;

public final class CanSaveTourCondition implements Lockable {

    private final PreferenceStore flags;

    public CanSaveTourCondition(PreferenceStore flags) {
        this.flags = flags;
    }

    @Override public boolean isLocked() {
        // An absent flag counts as false, so the condition reads as unlocked by default.
        return flags.getBoolean("global-can-save-tour", false);
    }
}
