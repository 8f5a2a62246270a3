package io.calvaza.android.map.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;

import rx.Observable;

import com.squareup.picasso.Picasso;

import io.calvaza.android.map.model.MarkerStyle;

public final class BitmapLoader {
    /**
     * Creates a new observable to load the marker style bitmap
     * @return a new {@link Observable} with the defined marker url
     */
    public static Observable<Bitmap> createBitmapObservable(final Resources resources, final Picasso imageLoader, final MarkerStyle markerStyle) {
        // No image is requested here. The request starts in ResourceLoadOnSubscribe.call when it
        // receives a subscriber.
        return Observable.create(new ResourceLoadOnSubscribe(imageLoader, markerStyle, resources));
    }
}
