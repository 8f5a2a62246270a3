package io.calvaza.android.rulesengine.engine.jscore;

import com.google.gson.Gson;

import io.calvaza.android.rulesengine.RuleMatcher;
import io.calvaza.android.rulesengine.ScriptEngine;
import io.calvaza.android.rulesengine.engine.model.SearchType;

/**
 * Asks the framework scripts (wzfunc.js) how a tour is set up.
 */
public final class JsTourConfig implements RuleMatcher {

    private final Gson gson = new Gson();
    private final ScriptEngine jsCore;

    public JsTourConfig(ScriptEngine jsCore) {
        this.jsCore = jsCore;
    }

    private String call(String function, String tourId) {
        return jsCore.evaluateForResult(function + "(" + gson.toJson(tourId) + ")");
    }

    @Override
    public boolean matches(String ruleId) {
        return Boolean.parseBoolean(call("isTourInTourset", ruleId));
    }

    @Override
    public boolean isTriggered(String ruleId) {
        return Boolean.parseBoolean(call("isTourDownloadable", ruleId));
    }

    @Override
    public boolean isSatisfied(String ruleId) {
        return Boolean.parseBoolean(call("isTourLoaded", ruleId));
    }

    @Override
    public SearchType findRule(String ruleId) {
        return SearchType.searchTypeFor(call("getTourSearchType", ruleId));
    }

    @Override
    public boolean isEnabled(String ruleId) {
        return Boolean.parseBoolean(call("isTourMapEnabled", ruleId));
    }
}
