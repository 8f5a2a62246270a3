package io.calvaza.android.rulesengine.engine.jscore;

import com.google.gson.Gson;

import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.rulesengine.ScriptEngine;

/**
 * Asks the framework scripts (wzfunc.js) what the screens show for a tour, POI or menu item.
 */
public final class JsPoiQueries implements EngineState {

    private final Gson gson = new Gson();
    private final ScriptEngine jsCore;

    public JsPoiQueries(ScriptEngine jsCore) {
        this.jsCore = jsCore;
    }

    private String call(String function, String key) {
        return jsCore.evaluateForResult(function + "(" + gson.toJson(key) + ")");
    }

    private boolean ask(String function, String key) {
        return Boolean.parseBoolean(call(function, key));
    }

    @Override
    public boolean isReady() {
        return jsCore.isDefined("isEngineReady") && Boolean.parseBoolean(jsCore.evaluateForResult("isEngineReady()"));
    }

    @Override
    public boolean hasFlag(String key) {
        return ask("isPoiVisible", key);
    }

    @Override
    public String getVariable(String key) {
        return call("getPoiAudioUsage", key);
    }

    @Override
    public boolean isSet(String key) {
        return ask("isRelationVisible", key);
    }

    @Override
    public String getSetting(String key) {
        return call("getPoiIconUsage", key);
    }

    @Override
    public boolean isEnabled(String key) {
        return ask("isPoiOnMap", key);
    }

    @Override
    public String getLabel(String key) {
        return call("getPoiMarkerIcon", key);
    }

    @Override
    public String getProperty(String key) {
        return call("getPoiMarkerSelectedIcon", key);
    }

    @Override
    public String getStatus(String key) {
        return call("getPoiMarkerVisitedIcon", key);
    }

    @Override
    public boolean isVisible(String key) {
        return ask("hasPreviousPoi", key);
    }

    @Override
    public boolean isAvailable(String key) {
        return ask("hasNextPoi", key);
    }

    @Override
    public boolean isConnected(String key) {
        return ask("isPoiSearchable", key);
    }

    @Override
    public String getTitle(String key) {
        return call("getPoiTitleStyle", key);
    }

    @Override
    public String getDescription(String key) {
        return call("getTourActionStyle", key);
    }

    @Override
    public String getUrl(String key) {
        return call("getPoiActionStyle", key);
    }

    @Override
    public boolean isPresent(String key) {
        return ask("isMenuItemVisible", key);
    }
}
