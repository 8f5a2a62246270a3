package io.calvaza.android.map.loader;

import c.c_2;
import c.i_2;

import com.a.a.ac;
import com.a.a.t;

public final class UrlLoadOnSubscribe implements c_2.a_2 {
    final t imageLoader;
    final String url;

    public UrlLoadOnSubscribe(final t imageLoader, final String url) {
        this.imageLoader = imageLoader;
        this.url = url;
    }

    @Override
    public void call(final Object o) {
        final i_2 subscriber = (i_2) o;
        // Each subscriber gets its own callback, so each one can be withdrawn from the loader
        // separately.
        final ac loadCallback = new LoadCallback(subscriber);
        // Allows the image request to be cancelled upon unsubscription
        subscriber.add(new UrlUnsubscribe(this, loadCallback));
        imageLoader.a(url).a(loadCallback);
    }
}
