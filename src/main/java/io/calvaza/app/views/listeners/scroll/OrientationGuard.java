/*
 * Wraps a scroll listener so it runs only in one screen orientation; of is the factory.
 */
package io.calvaza.app.views.listeners.scroll;

import android.view.ViewTreeObserver;

import io.calvaza.app.inject.device.DisplayInfoFactory;
import io.calvaza.app.ui.config.ScreenOrientation;

/**
 * Passes scroll changes on only while the screen has the given orientation.
 */
public final class OrientationGuard implements ViewTreeObserver.OnScrollChangedListener {

    private final ScreenOrientation orientation;
    private final ViewTreeObserver.OnScrollChangedListener listener;

    private OrientationGuard(ScreenOrientation orientation, ViewTreeObserver.OnScrollChangedListener listener) {
        this.orientation = orientation;
        this.listener = listener;
    }

    public static OrientationGuard of(ScreenOrientation orientation, ViewTreeObserver.OnScrollChangedListener listener) {
        return new OrientationGuard(orientation, listener);
    }

    @Override
    public void onScrollChanged() {
        // The orientation is read again on every scroll event, so a rotation takes effect at the
        // next scroll without re-registering. In any other orientation the event is dropped.
        if (DisplayInfoFactory.create().getOrientation() == orientation) {
            listener.onScrollChanged();
        }
    }
}
