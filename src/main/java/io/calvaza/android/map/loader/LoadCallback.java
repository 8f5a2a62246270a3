package io.calvaza.android.map.loader;

import android.graphics.Bitmap;

import c.i_2;

import com.a.a.ac;

/** Forwards the image load result to the subscriber. */
final class LoadCallback implements ac {
    final i_2 subscriber;

    LoadCallback(final i_2 subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void a(final Bitmap bitmap) {
        // Emits exactly one bitmap, then completion.
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }

    @Override public void a() {
        // The failure carries no Throwable, so subscribers get null in onError.
        subscriber.onError(null);
    }
}
