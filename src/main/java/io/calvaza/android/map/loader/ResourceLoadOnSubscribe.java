package io.calvaza.android.map.loader;

import android.content.res.Resources;

import c.c_2;
import c.i_2;

import com.a.a.ac;
import com.a.a.ae;
import com.a.a.t;
import com.a.a.w;
import com.a.a.x;

import io.calvaza.android.map.model.MarkerStyle;
import io.calvaza.android.map.transform.RelativeScaleTransform;

import java.util.ArrayList;

/**
 * Loads a MarkerStyle image scaled by the style factor. URLs that are not android.resource URLs
 * are also scaled by screen density, so scale 2.0 at density 1.5 gives 3.0 overall.
 */
final class ResourceLoadOnSubscribe implements c_2.a_2 {
    final t imageLoader;
    final Resources resources;
    final MarkerStyle style;

    ResourceLoadOnSubscribe(final t imageLoader, final MarkerStyle markerStyle, final Resources resources) {
        this.imageLoader = imageLoader;
        this.style = markerStyle;
        this.resources = resources;
    }

    @Override
    public void call(final Object o) {
        final i_2 subscriber = (i_2) o;
        final ac loadCallback = new LoadCallback(subscriber);
        // Allows the image request to be cancelled upon unsubscription
        subscriber.add(new ResourceUnsubscribe(this, loadCallback));

        // A null style or url throws here, after the unsubscribe hook is already registered.
        final String url = style.url;
        final float scale = style.scale;
        final x request = imageLoader.a(url);
        final ae transformation;
        if (url.startsWith("android.resource")) {
            // Use only the scale for images saved on the device in resource format
            transformation = new RelativeScaleTransform(scale, 1.0F);
        } else {
            // Other images are also scaled by the screen density
            transformation = new RelativeScaleTransform(scale, resources.getDisplayMetrics().density);
        }
        final w.a_2 requestBuilder = request.a;
        // RelativeScaleTransform's key is "relativeScale-" plus the scale, so it is never null
        // here.
        if (transformation.a() == null) {
            throw new IllegalArgumentException("Transformation key must not be null.");
        }
        // The transform list is created on first use. Capacity 2 is only an initial size.
        if (requestBuilder.m == null) {
            requestBuilder.m = new ArrayList<ae>(2);
        }
        // Appended after any transforms already on the request. It is added before the callback is
        // passed to request.a.
        requestBuilder.m.add(transformation);
        request.a(loadCallback);
    }
}
