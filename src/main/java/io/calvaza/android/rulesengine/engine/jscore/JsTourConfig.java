/*
 * Answers tour setup questions by calling one-argument script functions through the shared
 * ScriptEngine, with the tour id encoded as a JSON string literal. Each string result is parsed
 * into a boolean or a SearchType, and every call blocks until the engine returns.
 */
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
    public boolean isTourInTourset(String tourId) {
        // A null result, or any text other than "true", reads as false, and that includes a failed
        // call.
        return Boolean.parseBoolean(call("isTourInTourset", tourId));
    }

    @Override
    public boolean isTourDownloadable(String tourId) {
        return Boolean.parseBoolean(call("isTourDownloadable", tourId));
    }

    @Override
    public boolean isTourLoaded(String tourId) {
        return Boolean.parseBoolean(call("isTourLoaded", tourId));
    }

    @Override
    public SearchType getTourSearchType(String tourId) {
        // The raw string, which may be null, goes to SearchType.searchTypeFor, and that method
        // decides how null or unknown values map.
        return SearchType.searchTypeFor(call("getTourSearchType", tourId));
    }

    @Override
    public boolean isTourMapEnabled(String tourId) {
        return Boolean.parseBoolean(call("isTourMapEnabled", tourId));
    }
}
