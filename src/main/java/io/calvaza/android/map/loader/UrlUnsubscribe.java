/*
 * Links Rx unsubscription to a URL image load: unsubscribe cancels the owner's Picasso request for
 * this target, then sets the flag that isUnsubscribed reports.
 */
package io.calvaza.android.map.loader;

import rx.Subscription;

import com.squareup.picasso.Target;

final class UrlUnsubscribe implements Subscription {
    final UrlLoadOnSubscribe owner;
    final Target callback;
    private boolean unsubscribed;

    UrlUnsubscribe(final UrlLoadOnSubscribe owner, final Target callback) {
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
