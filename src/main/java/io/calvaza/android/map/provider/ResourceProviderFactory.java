/*
 * Builds an OnlineMapView at once when create is called and wraps it in a one-item observable, so
 * each subscriber receives that same view.
 */
package io.calvaza.android.map.provider;

import android.content.Context;

import rx.Observable;

import io.calvaza.android.map.MapFactory;
import io.calvaza.android.map.MapView;
import io.calvaza.android.map.overlay.OnlineMapView;

public final class ResourceProviderFactory implements MapFactory {
    @Override
    public Observable<? extends MapView> create(final Context context) {
        return Observable.just(new OnlineMapView(context));
    }
}
