/*
 * Builds, on each call, the stream that fetches the asset definition file when the builder
 * requests the ASSET_DEFINITION step. The URL comes from assets.path in the current service
 * settings, and the file goes to AssetSources.pendingAssetDefinitionFile. Settings are read when
 * call runs, not when this object is built, so they must already be loaded by then.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func0;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.FileTasks;

public final class AssetDefinitionSync implements Func0 {

    /**
     * Supplies the requested steps and the HTTP client. Both are read each time call runs, so
     * later changes to the step set are seen.
     */
    final AssetSources.Builder builder;

    public AssetDefinitionSync(AssetSources.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object call() {
        Observable<LoadStep> pendingLoading = Observable.empty();
        if (builder.loadSteps.contains(LoadStep.ASSET_DEFINITION)) {
            // A key present with the wrong JSON type throws ClassCastException rather than
            // ParseException.
            final JsonObject assetSettings = AssetSources.serviceConfig.settings.getAsJsonObject("assets");
            if (assetSettings != null) {
                final JsonPrimitive assetPath = assetSettings.getAsJsonPrimitive("path");
                if (assetPath != null) {
                    // The relative path is joined to service.urlbase.
                    final String absoluteUrl = AssetSources.serviceConfig.resolveUrl(assetPath.getAsString());
                    // Starting from the empty stream, concatWith yields just the download followed
                    // by one ASSET_DEFINITION value. A download error ends the stream before that
                    // value appears.
                    pendingLoading = pendingLoading.concatWith(FileTasks.downloadTask(builder.httpClient, absoluteUrl, AssetSources.pendingAssetDefinitionFile).andThen(Observable.just(LoadStep.ASSET_DEFINITION)));
                    return pendingLoading;
                }
            }
            // A missing assets or path entry ends here; the ParseException is thrown from call,
            // not emitted.
            throw new ParseException("cannot retrieve assets.path");
        } else {
            // Not requested yields an empty stream, so settings are never read.
            return Observable.empty();
        }
    }
}
