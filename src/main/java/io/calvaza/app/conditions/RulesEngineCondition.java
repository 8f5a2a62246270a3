/*
 * Turns one rules-engine rule into an on/off state by asking whether the menu item for a key is
 * visible.
 */
package io.calvaza.app.conditions;

import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.app.ui.state.Toggleable;

public final class RulesEngineCondition implements Toggleable {

    private final EngineState rulesEngine;
    private final String ruleKey;

    public RulesEngineCondition(EngineState rulesEngine, String ruleKey) {
        this.rulesEngine = rulesEngine;
        this.ruleKey = ruleKey;
    }

    @Override
    public boolean isOn() {
        // The key is fixed at construction, so each instance tracks a single rule.
        return rulesEngine.isMenuItemVisible(ruleKey);
    }
}
