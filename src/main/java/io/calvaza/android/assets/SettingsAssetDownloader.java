/*
 * Maps each LocalFile to a download of its url into its file, using the HTTP client from the outer
 * InventorySync's builder. Completable.defer delays building the download until subscription, and
 * toObservable gives a stream that only completes or fails.
 */
package io.calvaza.android.assets;

import rx.Completable;
import rx.functions.Func1;

import io.calvaza.android.assets.source.DownloadTask;
import io.calvaza.android.model.LocalFile;

final class SettingsAssetDownloader implements Func1 {
    /** The reference to the outer object. */
    private final InventorySync outer;

    SettingsAssetDownloader(InventorySync outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object localFileObj) {
        final LocalFile localFile = (LocalFile)localFileObj;
        return Completable.defer(new DownloadTask(outer.builder.httpClient, localFile.url, localFile.file)).toObservable();

    }
}
