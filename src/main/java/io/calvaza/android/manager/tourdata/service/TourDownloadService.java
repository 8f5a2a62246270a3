package io.calvaza.android.manager.tourdata.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.calvaza.android.manager.tourdata.sync.SyncCallback;

import java.util.concurrent.Executor;

/**
 * Android creates services through a no-arg constructor, so a concrete subclass has to supply the
 * handler and executor.
 */
public abstract class TourDownloadService extends  Service {

    private final SyncCallback jobHandler;
    private final Executor executor;

    private int activeJobs;

    public TourDownloadService(SyncCallback jobHandler, Executor executor) {
        this.jobHandler = jobHandler;
        this.executor = executor;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is started only, never bound.
        return null; // No clients can bind to this one
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent, or one without an item id, starts no job but is still passed to the
        // superclass; the service then stops unless a job is running.
        if (intent != null) {
            final String itemId = intent.getStringExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID");
            if (itemId != null) {
                // Each counted job must end with exactly one finishJob call. The service stops
                // itself when the count drops back to zero.
                activeJobs++;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        jobHandler.onResult(TourDownloadService.this, intent.getBooleanExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false), itemId);
                    }
                });
            }
        }
        if (activeJobs == 0) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void finishJob() {
        --activeJobs;
        if (activeJobs == 0) {
            stopSelf();
        }
    }
}
