/*
 * Builds one OnScrollChangedListener that forwards each scroll change to several others.
 */
package io.calvaza.app.views.listeners;

import android.view.ViewTreeObserver;

/**
 * Joins several scroll listeners into one.
 */
public final class ScrollListeners {

    public static ViewTreeObserver.OnScrollChangedListener combine(final ViewTreeObserver.OnScrollChangedListener... listeners) {
        return new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Listeners run in argument order on the same array that was passed in, so a null
                // entry fails at scroll time, not when the listeners are combined.
                for (ViewTreeObserver.OnScrollChangedListener listener : listeners) {
                    listener.onScrollChanged();
                }
            }
        };
    }
}
