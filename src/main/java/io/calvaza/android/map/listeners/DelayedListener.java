package io.calvaza.android.map.listeners;

import android.os.Handler;

import io.calvaza.android.map.MapWrapperView;

/**
 * Calls hideControls on the map view after delayMillis, unless onMapTouched arrives first. The
 * no-argument Handler is bound to the looper of the thread that constructs this listener.
 */
public class DelayedListener extends NoOpListener implements Runnable {
    private final Handler handler = new Handler();
    private final long delayMillis;

    /** The view containing the map control that this listener is handling */
    private MapWrapperView mapView;

    /** Creates a listener that fires after a period of delay */
    protected DelayedListener(final long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void onMapCreated(final MapWrapperView mapView) {
        this.mapView = mapView;
        // The delay starts when the map is created. Cancelling removes this runnable from the same
        // handler.
        handler.postDelayed(this, delayMillis);
    }

    @Override
    public final void onMapTouched(final MapWrapperView mapView) {
        cancelPending();
    }

    protected final void cancelPending() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        mapView.hideControls();
        // Cleared so the view is not held after the controls are hidden.
        mapView = null;
    }
}
