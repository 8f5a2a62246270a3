/*
 * Logs every dispatched action under DefaultRulesEngine.TAG. Invalid actions are logged at error
 * level with the raw string. Valid actions are logged at info level as the constant name, followed
 * by the parameter map.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import android.util.Log;

import io.calvaza.android.rulesengine.DefaultRulesEngine;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.action.ActionListener;

import java.util.Map;

public final class LoggingActionListener implements ActionListener {

    @Override
    public final void onInvalidAction(String action) {
        Log.e(DefaultRulesEngine.TAG, "Invalid action: " + action);

    }

    @Override
    public final void onAction(ActionType actionType, Map<String, String> parameters) {
        Log.i(DefaultRulesEngine.TAG, "Action called: " + actionType.name());
        // String concatenation prints a null map as "null" rather than throwing.
        Log.i(DefaultRulesEngine.TAG, "      content: " + parameters);

    }
}
