/*
 * Adapts a Picasso Target to an Rx Subscriber: a loaded bitmap becomes one onNext followed by
 * onCompleted, and a failure becomes onError.
 */
package io.calvaza.android.map.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import rx.Subscriber;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Forwards the image load result to the subscriber. */
final class LoadCallback implements Target {
    final Subscriber subscriber;

    LoadCallback(final Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }

    @Override public void onBitmapFailed(final Drawable errorDrawable) {
        // Picasso's error drawable is dropped; the subscriber gets onError with a null Throwable.
        subscriber.onError(null);
    }

    @Override public void onPrepareLoad(final Drawable placeHolderDrawable) {
    }
}
