package io.calvaza.android.map.subscription;

import c.j_2;

/**
 * Placeholder, so unsubscribe can be called before any real subscription has been set.
 */
public final class EmptySubscription implements j_2 {
    @Override
    public void unsubscribe() {
        // Nothing to do
    }

    @Override
    public boolean isUnsubscribed() {
        return false;
    }
}
