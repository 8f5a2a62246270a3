/*
 * Reacts to START_BEACON_DETECTION by marking beacon detection as started on the session. All
 * other types are ignored, and invalid actions reach the inherited no-op.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public final class BeaconDetectionHandler extends NoOpActionListener {

    private final SessionController session;

    public BeaconDetectionHandler(SessionController session) {
        this.session = session;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        // Repeated actions call setBeaconDetectionStarted each time; parameters are ignored.
        if (type == ActionType.START_BEACON_DETECTION) {
            session.setBeaconDetectionStarted();
        }
    }
}
