/*
 * Map factory for local tile files: each File the given observable emits becomes a new
 * MbtilesMapView with tile caching on and the given tile limit. The view is built inside map, so
 * nothing is created before subscription, and each emitted file gets its own view.
 */
package io.calvaza.android.map.provider;

import android.content.Context;

import rx.Observable;
import rx.functions.Func1;

import io.calvaza.android.map.MapFactory;
import io.calvaza.android.map.MapView;
import io.calvaza.android.map.overlay.MbtilesMapView;

import java.io.File;

public final class FileProviderFactory implements MapFactory {
    final boolean cacheEnabled;
    final int maxSize;
    private final Observable<File> fileObservable;

    public FileProviderFactory(final Observable<File> fileObservable, final int maxMapCacheTiles) {
        this.fileObservable = fileObservable;
        this.cacheEnabled = true;
        this.maxSize = maxMapCacheTiles;
    }

    @Override
    public final Observable<? extends MapView> create(final Context context) {
        return fileObservable.map(new Func1<File, MapView>() {
            @Override
            public final MapView call(final File localFile) {
                return new MbtilesMapView(context, localFile, cacheEnabled, maxSize);
            }
        });
    }
}
