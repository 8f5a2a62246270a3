/*
 * Builds the rules engine, the script host and the script evaluator once, in field order, when the
 * class is first touched, and returns those same instances afterwards; all three wrap
 * RulesComponents' single script engine.
 */
package io.calvaza.app.j.rules;

import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.rulesengine.RuleMatcher;
import io.calvaza.android.rulesengine.RulesEngine;

public final class RulesRegistry {

    public static final RulesEngine rulesEngine = RulesComponents.createRuleEngine();

    private static final EngineState scriptHost = RulesComponents.createScriptHost();
    private static final RuleMatcher scriptEvaluator = RulesComponents.createScriptEvaluator();

    public static RulesEngine getRulesEngine() {
        return rulesEngine;
    }

    public static EngineState getScriptHost() {
        return scriptHost;
    }

    public static RuleMatcher getScriptEvaluator() {
        return scriptEvaluator;
    }

}
