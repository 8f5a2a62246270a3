/*
 * Creates a Toggleable condition for one tour, pairing the tour id with the script host that
 * RulesRegistry holds.
 */
package io.calvaza.app.j.repo;

import io.calvaza.app.conditions.RulesEngineCondition;
import io.calvaza.app.ui.state.Toggleable;
import io.calvaza.app.j.rules.RulesRegistry;

public final class RulesEngineConditionFactory {

    public static Toggleable create(String tourId) {
        // Each call builds a new condition bound to the shared script host.
        return new RulesEngineCondition(RulesRegistry.getScriptHost(), tourId);
    }
}
