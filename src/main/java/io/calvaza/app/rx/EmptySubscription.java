package io.calvaza.app.rx;

import c.j_2;

/**
 * Placeholder holder: unsubscribe() does nothing.
 */
public final class EmptySubscription implements j_2 {
    @Override
    public void unsubscribe() {
        //-- Ignored
    }

    @Override
    public boolean isUnsubscribed() {
        // Always false, even after unsubscribe() has been called.
        return false;
    }
}
