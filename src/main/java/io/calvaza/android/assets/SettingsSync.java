/*
 * Returns the stream for the SETTINGS step. It downloads the file named by settings.path in the
 * current service settings into AssetSources.pendingSettingsFile, then emits SETTINGS once.
 * Settings are read each time call runs, and only when the step is requested.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func0;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.FileTasks;

public final class SettingsSync implements Func0 {

    final AssetSources.Builder builder;

    public SettingsSync(AssetSources.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object call() {
        Observable<LoadStep> pendingLoading = Observable.empty();
        if (builder.loadSteps.contains(LoadStep.SETTINGS)) {
            // A key present with the wrong JSON type throws ClassCastException rather than
            // ParseException.
            final JsonObject settingsPath = AssetSources.serviceConfig.settings.getAsJsonObject("settings");
            if (settingsPath != null) {
                final JsonPrimitive path = settingsPath.getAsJsonPrimitive("path");
                if (path != null) {
                    // The relative path is joined to service.urlbase.
                    final String absoluteUrl = AssetSources.serviceConfig.resolveUrl(path.getAsString());
                    // Example: with settings.path "conf/settings.json", the download targets
                    // resolveUrl of that string, and SETTINGS follows only if the download
                    // completes. A failure ends the stream with its error instead.
                    pendingLoading = pendingLoading.concatWith(FileTasks.downloadTask(builder.httpClient, absoluteUrl, AssetSources.pendingSettingsFile).andThen(Observable.just(LoadStep.SETTINGS)));
                    return pendingLoading;
                }
            }
            // A missing settings or path entry ends here; the exception is thrown, not emitted.
            throw new ParseException("cannot retrieve settings.path");
        } else {
            // When the step is not requested, settings are never read and nothing is emitted.
            return Observable.empty();
        }
    }
}
