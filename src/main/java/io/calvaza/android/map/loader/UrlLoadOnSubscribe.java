/*
 * Observable source that loads one image from a URL through Picasso with no transformation,
 * emitting the bitmap through LoadCallback each time a subscriber subscribes.
 */
package io.calvaza.android.map.loader;

import rx.Observable;
import rx.Subscriber;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class UrlLoadOnSubscribe implements Observable.OnSubscribe {
    final Picasso imageLoader;
    final String url;

    public UrlLoadOnSubscribe(final Picasso imageLoader, final String url) {
        this.imageLoader = imageLoader;
        this.url = url;
    }

    @Override
    public void call(final Object subscriberObject) {
        final Subscriber subscriber = (Subscriber) subscriberObject;
        final Target loadCallback = new LoadCallback(subscriber);
        // Allows the image request to be cancelled upon unsubscription
        subscriber.add(new UrlUnsubscribe(this, loadCallback));
        // The request starts only after the cancel hook is added, so an unsubscribe at any later
        // point can cancel it.
        imageLoader.load(url).into(loadCallback);
    }
}
