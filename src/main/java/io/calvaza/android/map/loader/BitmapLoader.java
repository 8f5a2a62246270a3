package io.calvaza.android.map.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;

import c.c_2;

import com.a.a.t;

import io.calvaza.android.map.model.MarkerStyle;

public final class BitmapLoader {
    /**
     * Creates a new observable to load the marker style bitmap
     * @return a new {@link c_2} with the defined marker url
     */
    public static c_2<Bitmap> createBitmapObservable(final Resources resources, final t imageLoader, final MarkerStyle markerStyle) {
        // No image is requested here. The request starts in ResourceLoadOnSubscribe.call when it
        // receives a subscriber.
        return c_2.a(new ResourceLoadOnSubscribe(imageLoader, markerStyle, resources));
    }
}
