/*
 * Receives each dispatched action: onAction gets the resolved type and parameter map, and
 * onInvalidAction gets the raw string, which may be null.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action;

import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public interface ActionListener {

    void onInvalidAction(String action);
    void onAction(ActionType actionType, Map<String, String> parameters);
}
