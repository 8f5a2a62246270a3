/*
 * Returns the stream for the SETTINGS_ASSETS step, or an empty stream when the builder did not
 * request it. The work chains an AssetResolution built on AssetSources.catalog into a
 * SettingsAssetDownloader that receives this object.
 */
package io.calvaza.android.assets;

import rx.Completable;
import rx.Observable;
import rx.functions.Func0;

import io.calvaza.android.d.schema.LoadStep;

public final class InventorySync implements Func0 {

    final AssetSources.Builder builder;

    public InventorySync(AssetSources.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object call() {
        Observable<LoadStep> pendingLoading = Observable.empty();
        if (builder.loadSteps.contains(LoadStep.SETTINGS_ASSETS)) {
            // Resolution is deferred until subscription. Download results are discarded, and
            // SETTINGS_ASSETS is emitted only after every download succeeds.
            pendingLoading = pendingLoading.concatWith(Completable.fromObservable(Observable.defer(new AssetResolution(AssetSources.catalog)).flatMap(new SettingsAssetDownloader(this))).andThen(Observable.just(LoadStep.SETTINGS_ASSETS)));
        }

        // AssetSources.catalog is read inside call, so it must be assigned before call runs.
        return pendingLoading;
    }
}
