/*
 * Marks GPS as started on the session whenever a START_GPS action arrives. The parameters are
 * never read, and all other types are ignored.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public final class GpsStartHandler extends NoOpActionListener {

    private final SessionController session;

    public GpsStartHandler(SessionController session) {
        this.session = session;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        if (type == ActionType.START_GPS) {
            session.setGpsStarted();
        }
    }
}
