/*
 * Returns the stream for the MANIFEST step. The download URL is whatever AssetSources.appId
 * supplies at call time, so appId must be set before call runs.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func0;

import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.FileTasks;

public final class ManifestSync implements Func0 {

    final AssetSources.Builder builder;

    public ManifestSync(AssetSources.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object call() {
        Observable<LoadStep> pendingLoading = Observable.empty();
        if (builder.loadSteps.contains(LoadStep.MANIFEST)) {
            // Downloads the manifest for appId into pendingManifestFile, emits MANIFEST, then reloads
            // service settings. Empty when MANIFEST is not requested.
            pendingLoading = pendingLoading.concatWith(FileTasks.downloadTask(builder.httpClient, AssetSources.appId.get(), AssetSources.pendingManifestFile).andThen(Observable.just(LoadStep.MANIFEST)).doOnCompleted(new ManifestReload(this)));
        }

        return pendingLoading;
    }
}
