package io.calvaza.android.map.provider;

import android.content.Context;

import c.c.e;
import c.c_2;

import io.calvaza.android.map.MapFactory;
import io.calvaza.android.map.MapView;
import io.calvaza.android.map.overlay.MbtilesMapView;

import java.io.File;

public final class FileProviderFactory implements MapFactory {
    final boolean cacheEnabled;
    final int maxSize;
    private final c_2<File> fileObservable;

    public FileProviderFactory(final c_2<File> fileObservable, final int maxMapCacheTiles) {
        this.fileObservable = fileObservable;
        // Caching is always on for this factory. Only the tile limit can be set.
        this.cacheEnabled = true;
        this.maxSize = maxMapCacheTiles;
    }

    @Override
    public final c_2<? extends MapView> create(final Context context) {
        return fileObservable.d(new e() {
            @Override
            public final Object call(final Object o) {
                final File localFile = (File) o;
                // Each emitted file gets its own new MbtilesMapView with the same cache settings.
                return new MbtilesMapView(context, localFile, cacheEnabled, maxSize);
            }
        });
    }
}
