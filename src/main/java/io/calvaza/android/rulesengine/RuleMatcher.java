package io.calvaza.android.rulesengine;

import io.calvaza.android.rulesengine.engine.model.SearchType;

/**
 * Lookups by rule id. findRule returns the rule's SearchType.
 */
public interface RuleMatcher {

    boolean matches(String ruleId);

    boolean isTriggered(String ruleId);

    boolean isSatisfied(String ruleId);

    SearchType findRule(String ruleId);

    boolean isEnabled(String ruleId);

}
