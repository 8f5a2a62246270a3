/*
 * Empties the notification store whenever a LOAD_TOUR action arrives, discarding notifications
 * saved before that tour load. TourPoisInitHandler reacts to the same action type.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.store.NotificationStore;

import java.util.Map;

public final class LoadTourHandler extends NoOpActionListener {

    private final NotificationStore notificationStore;

    public LoadTourHandler(NotificationStore notificationStore) {
        this.notificationStore = notificationStore;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        if (type == ActionType.LOAD_TOUR) {
            notificationStore.clear();
        }
    }
}
