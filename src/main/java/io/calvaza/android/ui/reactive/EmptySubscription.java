/*
 * A Subscription whose unsubscribe does nothing and which always reports that it is still
 * subscribed.
 */
package io.calvaza.android.ui.reactive;

import rx.Subscription;

public final class EmptySubscription implements Subscription {
    @Override
    public final void unsubscribe() {
    }

    @Override
    public final boolean isUnsubscribed() {
        return false;
    }
}
