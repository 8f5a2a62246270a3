package io.calvaza.android.manager.tourdata.notification;

import android.app.Notification;

/**
 * Produces android notifications to Fulfil download UI requirements.
 */
public interface NotificationFactory {
    Notification startNotification(boolean isTourSet, String itemId);
    /**
     * total is the asset count given to onStart; steps counts progress calls so far, starting
     * at 1.
     */
    Notification progressNotification(boolean isTourSet, String itemId, int total, int steps);
    Notification failureNotification();
    Notification completionNotification();
}
