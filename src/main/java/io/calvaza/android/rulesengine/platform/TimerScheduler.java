package io.calvaza.android.rulesengine.platform;

import android.text.format.DateUtils;

import io.calvaza.android.common.Scheduler;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerScheduler implements Scheduler {

    private final Timer timer;

    public TimerScheduler() {
        timer = new Timer();
    }

    @Override
    public final void schedule(final Runnable runnable) {
        // The first run is immediate, then every second at a fixed rate. One Timer thread runs
        // every task scheduled here, so a slow task delays the others.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runnable.run();
            }

        }, 0L, DateUtils.SECOND_IN_MILLIS);
    }

}
