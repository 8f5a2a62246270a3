package io.calvaza.android.statistics.sender.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.flow.Action;
import io.calvaza.android.statistics.sender.Flusher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts one collect-and-flush loop when the service is created, then stops the service once
 * nothing more is flushed.
 */
public class EventSenderService extends Service implements Runnable {

    private final ExecutorService executor;
    private final Flusher sender;
    private final Action collector;

    public EventSenderService() {
        this(Analytics.eventSender, Analytics.collector);
    }

    /**
     * Creates a new {@link EventSenderService} that runs {@link Action#run()} and repeats it
     * as long as {@link Flusher#flush()} returns true.
     *
     * @param sender the sender to use for sending collected events
     * @param collector the collector run before each flush
     */
    public EventSenderService(Flusher sender, Action collector) {
        if (sender == null || collector == null) {
            stopSelf();
        }

        this.executor = Executors.newSingleThreadExecutor();
        this.sender = sender;
        this.collector = collector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The loop runs on the single worker thread, so onCreate returns without waiting on
        // collection or sending.
        executor.execute(this);
    }

    @Override
    public void onDestroy() {
        // The worker thread ends once a running loop is done.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void run() {
        // The collector always runs at least once before the first flush, and runs again before
        // every retry while flush reports true.
        do {
            collector.run();
        } while (sender.flush());

        stopSelf();
    }
}
