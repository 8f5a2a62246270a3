package io.calvaza.android.map.loader;

import c.j_2;

import com.a.a.ac;

final class ResourceUnsubscribe implements j_2 {
    final ResourceLoadOnSubscribe owner;
    final ac callback;
    private boolean unsubscribed;

    ResourceUnsubscribe(final ResourceLoadOnSubscribe owner, final ac callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The flag is set only after the loader call returns. If that call throws, the flag stays
     * false.
     */
    @Override public void unsubscribe() {
        owner.imageLoader.a(callback);
        unsubscribed = true;
    }

    @Override public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
