package io.calvaza.android.map.loader;

import android.content.res.Resources;

import rx.Observable;
import rx.Subscriber;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import io.calvaza.android.map.model.MarkerStyle;
import io.calvaza.android.map.transform.RelativeScaleTransform;


/**
 * Loads a MarkerStyle image scaled by the style factor. URLs that are not android.resource URLs
 * are also scaled by screen density, so scale 2.0 at density 1.5 gives 3.0 overall.
 */
final class ResourceLoadOnSubscribe implements Observable.OnSubscribe {
    final Picasso imageLoader;
    final Resources resources;
    final MarkerStyle style;

    ResourceLoadOnSubscribe(final Picasso imageLoader, final MarkerStyle markerStyle, final Resources resources) {
        this.imageLoader = imageLoader;
        this.style = markerStyle;
        this.resources = resources;
    }

    @Override
    public void call(final Object subscriberObject) {
        final Subscriber subscriber = (Subscriber) subscriberObject;
        final Target loadCallback = new LoadCallback(subscriber);
        // Allows the image request to be cancelled upon unsubscription
        subscriber.add(new ResourceUnsubscribe(this, loadCallback));

        // A null style or url throws here, after the unsubscribe hook is already registered.
        final String url = style.url;
        final float scale = style.scale;
        final RequestCreator request = imageLoader.load(url);
        final Transformation transformation;
        if (url.startsWith("android.resource")) {
            // Use only the scale for images saved on the device in resource format
            transformation = new RelativeScaleTransform(scale, 1.0F);
        } else {
            // Other images are also scaled by the screen density
            transformation = new RelativeScaleTransform(scale, resources.getDisplayMetrics().density);
        }
        // Appended after any transforms already on the request, before the callback is passed to
        // into.
        request.transform(transformation);
        request.into(loadCallback);
    }
}
