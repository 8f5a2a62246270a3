/*
 * Answers screen questions about a POI, relation, tour or menu item by building a one-argument
 * script call and running it synchronously through the shared ScriptEngine. Every query goes
 * through call(), which JSON-encodes the key so that quotes or backslashes in it cannot break the
 * expression. Boolean queries then parse the returned string, and string queries hand it back as
 * it is.
 */
package io.calvaza.android.rulesengine.engine.jscore;

import com.google.gson.Gson;

import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.rulesengine.ScriptEngine;

/**
 * Asks the framework scripts (wzfunc.js) what the screens show for a tour, POI or menu item.
 */
public final class JsPoiQueries implements EngineState {

    /**
     * Used only to turn the key into a quoted script string literal.
     */
    private final Gson gson = new Gson();
    private final ScriptEngine jsCore;

    public JsPoiQueries(ScriptEngine jsCore) {
        this.jsCore = jsCore;
    }

    private String call(String function, String key) {
        // Example: the key ab"c becomes isPoiVisible("ab\"c"), and a null key becomes
        // isPoiVisible(null).
        return jsCore.evaluateForResult(function + "(" + gson.toJson(key) + ")");
    }

    private boolean ask(String function, String key) {
        // Boolean.parseBoolean is true only for the text "true" in any case, so a null result from
        // a failed or undefined call reads as false.
        return Boolean.parseBoolean(call(function, key));
    }

    @Override
    public boolean isReady() {
        // The isDefined check comes first so that a function which has not been loaded yet is
        // never called; until then the method reports false.
        return jsCore.isDefined("isEngineReady") && Boolean.parseBoolean(jsCore.evaluateForResult("isEngineReady()"));
    }

    @Override
    public boolean isPoiVisible(String key) {
        return ask("isPoiVisible", key);
    }

    @Override
    public String getPoiAudioUsage(String key) {
        // String results pass through unchanged and may be null when the function returns nothing
        // or fails.
        return call("getPoiAudioUsage", key);
    }

    @Override
    public boolean isRelationVisible(String key) {
        return ask("isRelationVisible", key);
    }

    @Override
    public String getPoiIconUsage(String key) {
        return call("getPoiIconUsage", key);
    }

    @Override
    public boolean isPoiOnMap(String key) {
        return ask("isPoiOnMap", key);
    }

    @Override
    public String getPoiMarkerIcon(String key) {
        return call("getPoiMarkerIcon", key);
    }

    @Override
    public String getPoiMarkerSelectedIcon(String key) {
        return call("getPoiMarkerSelectedIcon", key);
    }

    @Override
    public String getPoiMarkerVisitedIcon(String key) {
        return call("getPoiMarkerVisitedIcon", key);
    }

    @Override
    public boolean hasPreviousPoi(String key) {
        return ask("hasPreviousPoi", key);
    }

    @Override
    public boolean hasNextPoi(String key) {
        return ask("hasNextPoi", key);
    }

    @Override
    public boolean isPoiSearchable(String key) {
        return ask("isPoiSearchable", key);
    }

    @Override
    public String getPoiTitleStyle(String key) {
        return call("getPoiTitleStyle", key);
    }

    @Override
    public String getTourActionStyle(String key) {
        return call("getTourActionStyle", key);
    }

    @Override
    public String getPoiActionStyle(String key) {
        return call("getPoiActionStyle", key);
    }

    @Override
    public boolean isMenuItemVisible(String key) {
        return ask("isMenuItemVisible", key);
    }
}
