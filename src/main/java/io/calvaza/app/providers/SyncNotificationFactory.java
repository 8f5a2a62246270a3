/*
 * Builds the notifications shown while tours sync: a start notice with an indeterminate bar,
 * progress notices with a determinate bar, and separate failure and completion notices. Start and
 * progress share one builder that titles the notice with the app name. Its text is either a
 * generic syncing message for list syncs or one naming the collection, whose title is loaded from
 * the tour repository. None of the notices shows a timestamp.
 */
package io.calvaza.app.providers;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import io.calvaza.app.R;

import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.manager.tourdata.notification.NotificationFactory;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.app.data.UserPrefs;

public final class SyncNotificationFactory implements NotificationFactory {

    private final Context context;
    private final TourRepository tourRepository;
    private final UserPrefs tourSyncState;

    public SyncNotificationFactory(Context context, TourRepository tourRepository, UserPrefs tourSyncState) {
        this.context = context;
        this.tourRepository = tourRepository;
        this.tourSyncState = tourSyncState;
    }

    @Override
    public Notification startNotification(boolean isListSync, String collectionUri) {
        // Max and progress of 0 with indeterminate set give a moving bar of unknown extent, used
        // before any totals are known.
        return buildSyncingNotification(isListSync, collectionUri).setProgress(0, 0, true).build();
    }

    @Override
    public Notification progressNotification(boolean isListSync, String collectionUri, int total, int steps) {
        // setProgress takes (max, progress), so total is the bar's maximum and steps the amount
        // done; total 10 with steps 4 shows the bar 40% full.
        return buildSyncingNotification(isListSync, collectionUri).setProgress(total, steps, false).build();
    }

    @Override
    public Notification failureNotification() {
        // Failure and completion notices carry no progress bar and never look up the collection.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setShowWhen(false);
        return builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.sync_error_title))
                .setContentText(context.getString(R.string.sync_error))
                .build();
    }

    @Override
    public Notification completionNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setShowWhen(false);
        return builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.sync_complete))
                .build();
    }

    private NotificationCompat.Builder buildSyncingNotification(boolean isListSync, String collectionUri) {
        String collectionName;
        if (isListSync) {
            collectionName = context.getString(R.string.synchronising);
        } else {
            // Blocks the calling thread until the repository emits the asset, and first() throws
            // if it completes empty. The lookup repeats on every start and progress call, because
            // nothing stores the title.
            Asset collection = tourRepository.loadAsset(collectionUri).toBlocking().first();
            collectionName = context.getString(R.string.synchronising_tour, collection.title);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setShowWhen(false);
        return builder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(collectionName);
    }
}
