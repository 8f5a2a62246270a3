package io.calvaza.android.ui.reactive;

import c.j_2;

/**
 * unsubscribe does nothing, and it always reports itself as still subscribed.
 */
public final class EmptySubscription implements j_2 {
    @Override
    public final void unsubscribe() {
    }

    @Override
    public final boolean isUnsubscribed() {
        return false;
    }
}
