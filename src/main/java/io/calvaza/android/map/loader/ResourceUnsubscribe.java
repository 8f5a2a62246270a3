/*
 * Links Rx unsubscription to Picasso: unsubscribe cancels the owner's pending image request for
 * this target, then sets the flag that isUnsubscribed reports.
 */
package io.calvaza.android.map.loader;

import rx.Subscription;

import com.squareup.picasso.Target;

final class ResourceUnsubscribe implements Subscription {
    final ResourceLoadOnSubscribe owner;
    final Target callback;
    private boolean unsubscribed;

    ResourceUnsubscribe(final ResourceLoadOnSubscribe owner, final Target callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override public void unsubscribe() {
        owner.imageLoader.cancelRequest(callback);
        unsubscribed = true;
    }

    @Override public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
