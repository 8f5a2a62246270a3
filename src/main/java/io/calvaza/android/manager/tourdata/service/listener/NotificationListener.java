/*
 * Shows a download's state in a single notification slot. onStart puts the service in the
 * foreground with a start notification, and each onProgress replaces it with a progress
 * notification. onFailure or onComplete replaces it with a final one and leaves the foreground
 * state. The step counters are kept between calls, so onStart must come before a job's progress
 * calls.
 */
package io.calvaza.android.manager.tourdata.service.listener;

import android.app.NotificationManager;
import android.content.Context;

import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.notification.NotificationFactory;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;

/**
 * Reports download state through {@link NotificationManager#notify(int, android.app.Notification)}
 */
public final class NotificationListener implements ServiceListener {

    /**
     * Every notification uses this one id, so each notify replaces the one shown before instead of
     * adding another.
     */
    private final int notificationId = 124;
    private final NotificationFactory factory;
    private int stepCount;
    /**
     * steps holds the asset count from onStart, and stepCount counts the progress calls made since
     * then.
     */
    private int steps;

    public NotificationListener(NotificationFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onStart(TourDownloadService service, boolean isTourSet, String itemId, int steps) {
        service.startForeground(notificationId, factory.startNotification(isTourSet, itemId));
        this.steps = steps;
        stepCount = 0;
    }

    @Override
    public final void onProgress(TourDownloadService service, boolean isTourSet, String itemId, TransformedAsset item) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pre-increment makes the first progress call report 1. With steps of 4, the fourth
        // call reports 4 of 4.
        notificationManager.notify(notificationId, factory.progressNotification(isTourSet, itemId, steps, ++stepCount));
    }

    @Override
    public final void onFailure(TourDownloadService service, boolean isTourSet, String itemId, Throwable t) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, factory.failureNotification());
        // stopForeground(false) ends the foreground state but keeps the notification shown, so the
        // failure message stays visible. onComplete does the same for the completion message.
        service.stopForeground(false);
    }

    @Override
    public final void onComplete(TourDownloadService service, boolean isTourSet, String itemId) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, factory.completionNotification());
        service.stopForeground(false);
    }
}
