/*
 * Subscription that does nothing on unsubscribe and always reports itself as still subscribed.
 */
package io.calvaza.android.map.subscription;

import rx.Subscription;

public final class EmptySubscription implements Subscription {
    @Override
    public void unsubscribe() {
        // Nothing to do
    }

    @Override
    public boolean isUnsubscribed() {
        return false;
    }
}
