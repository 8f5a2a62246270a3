package io.calvaza.app.providers;

import android.app.Notification;
import android.content.Context;
import android.support.v4.a.z;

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
    public Notification createSyncStartedNotification(boolean isListSync, String collectionUri) {
        // The start and progress notifications share one builder helper and differ only in the
        // three values passed here.
        return buildSyncingNotification(isListSync, collectionUri).a(0, 0, true).a();
    }

    @Override
    public Notification createSyncProgressNotification(boolean isListSync, String collectionUri, int assetNo, int totalNo) {
        return buildSyncingNotification(isListSync, collectionUri).a(assetNo, totalNo, false).a();
    }

    /**
     * Error and completion notifications carry no collection name and no progress values.
     */
    @Override
    public Notification createSyncErrorNotification() {
        z.c_2 builder = new z.c_2(context, (byte) 0);
        builder.k = false;
        return builder
                .a(R.drawable.ic_launcher)
                .a(context.getString(R.string.sync_error_title))
                .b(context.getString(R.string.sync_error))
                .a();
    }

    @Override
    public Notification createSyncCompleteNotification() {
        z.c_2 builder = new z.c_2(context, (byte) 0);
        builder.k = false;
        return builder
                .a(R.drawable.ic_launcher)
                .a(context.getString(R.string.app_name))
                .b(context.getString(R.string.sync_complete))
                .a();
    }

    private z.c_2 buildSyncingNotification(boolean isListSync, String collectionUri) {
        String collectionName;
        if (isListSync) {
            // List syncs show a generic title; only tour syncs look up a collection by
            // collectionUri.
            collectionName = context.getString(R.string.synchronising);
        } else {
            // load() runs before the repository lookup on every tour-sync notification.
            tourSyncState.load();
            Asset collection = (Asset) c.e.a_2.a(tourRepository.getCollection(collectionUri)).a();
            collectionName = context.getString(R.string.synchronising_tour, collection.name);
        }

        z.c_2 builder = new z.c_2(context, (byte) 0);
        builder.k = false;
        return builder
                .a(R.drawable.ic_launcher)
                .a(context.getString(R.string.app_name))
                .b(collectionName);
    }
}
