/*
 * Forwards each callback to every listener in the list, in list order, so one dispatcher can drive
 * many independent handlers.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.dispatch.action.ActionListener;

import java.util.List;
import java.util.Map;

public final class CompositeActionListener implements ActionListener {

    /**
     * The list reference is stored as given, so later changes to that list change who receives
     * callbacks. An exception thrown by one listener stops delivery to the listeners after it.
     */
    private final List<ActionListener> listeners;

    public CompositeActionListener(List<ActionListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onInvalidAction(String action) {
        for (ActionListener listener : listeners) {
            listener.onInvalidAction(action);
        }
    }

    @Override
    public final void onAction(ActionType actionType, Map<String, String> parameters) {
        for (ActionListener listener : listeners) {
            listener.onAction(actionType, parameters);
        }
    }
}
