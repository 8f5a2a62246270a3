/*
 * Calls refresh on the injected Refreshable whenever a VIBRATE action arrives. START_VIBRATE,
 * STOP_VIBRATE and all other types are ignored, and so are the parameters.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.lifecycle.Refreshable;

import java.util.Map;

public final class VibrateHandler extends NoOpActionListener {

    private final Refreshable vibrator;

    public VibrateHandler(Refreshable vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        if (type == ActionType.VIBRATE) {
            vibrator.refresh();
        }
    }
}
