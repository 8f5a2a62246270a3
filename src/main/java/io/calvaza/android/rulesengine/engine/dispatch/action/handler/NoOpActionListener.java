/*
 * Base class that ignores every callback. onInvalidAction is final, so subclasses can override
 * only onAction, and every subclass ignores invalid actions.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.action.ActionListener;

import java.util.Map;

public class NoOpActionListener implements ActionListener {

    @Override
    public final void onInvalidAction(String action) {
        // no-op
    }

    @Override
    public void onAction(ActionType actionType, Map<String, String> parameters) {
        // no-op
    }
}
