/*
 * Subscription placeholder: unsubscribe does nothing, and isUnsubscribed always reports false.
 */
package io.calvaza.app.rx;

import rx.Subscription;

public final class EmptySubscription implements Subscription {
    @Override
    public void unsubscribe() {
        //-- Ignored
    }

    @Override
    public boolean isUnsubscribed() {
        return false;
    }
}
