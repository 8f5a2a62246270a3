/*
 * Reports app foreground and background changes to an AnalyticsListener through a delayed task on
 * the given Handler. Each stopped activity posts this Runnable with a delay of timeoutMillis, and
 * each started activity removes any pending posts. If the task runs, inForeground drops to false
 * and onAppBackground fires; the next start then reports onAppForeground once.
 */
package io.calvaza.app.activities.lifecycle;

import android.app.Activity;
import android.os.Handler;

import io.calvaza.app.startup.analytics.AnalyticsListener;

public final class InactivityCallbacks extends ActivityCallbacks implements Runnable {
    private final long timeoutMillis;
    private final Handler handler;
    private final AnalyticsListener inactivityListener;
    private boolean inForeground;

    public InactivityCallbacks(final long timeoutMillis, final Handler handler, final AnalyticsListener inactivityListener) {
        this.timeoutMillis = timeoutMillis;
        this.handler = handler;
        this.inactivityListener = inactivityListener;
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        if (!inForeground) {
            inactivityListener.onAppForeground();
        }
        inForeground = true;
        handler.removeCallbacks(this);

    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        handler.postDelayed(this, timeoutMillis);
    }

    @Override
    public final void run() {
        inForeground = false;
        inactivityListener.onAppBackground();
    }
}
