/*
 * Returns the stream for the TOURSQL step. It reads contents.toursql.path from the current service
 * settings, downloads that file into AssetSources.pendingTourSqlFile, then emits TOURSQL once. Any
 * of the three nested lookups may come back null, and each null leads to the same ParseException.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func0;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.FileTasks;

public final class TourSqlSync implements Func0 {

    final AssetSources.Builder builder;

    public TourSqlSync(AssetSources.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object call() {
        Observable<LoadStep> pendingLoading = Observable.empty();
        if (builder.loadSteps.contains(LoadStep.TOURSQL)) {
            // A key present with the wrong JSON type throws ClassCastException rather than
            // ParseException.
            final JsonObject contents = AssetSources.serviceConfig.settings.getAsJsonObject("contents");
            if (contents != null) {
                // toursql must itself be a JSON object inside contents.
                final JsonObject toursql = contents.getAsJsonObject("toursql");
                if (toursql != null) {
                    // Example: {"contents":{"toursql":{"path":"db/tour.sql"}}} hands "db/tour.sql"
                    // to resolveUrl.
                    final JsonPrimitive toursqlPath = toursql.getAsJsonPrimitive("path");
                    if (toursqlPath != null) {
                        // The relative path is joined to service.urlbase.
                        final String absoluteUrl = AssetSources.serviceConfig.resolveUrl(toursqlPath.getAsString());
                        // A download error ends the stream before TOURSQL is emitted, so a
                        // subscriber that sees TOURSQL knows the download completed.
                        pendingLoading = pendingLoading.concatWith(FileTasks.downloadTask(builder.httpClient, absoluteUrl, AssetSources.pendingTourSqlFile).andThen(Observable.just(LoadStep.TOURSQL)));
                        return pendingLoading;
                    }
                }
            }
            // Missing contents, toursql or path all end here; the ParseException is thrown from
            // call, not emitted.
            throw new ParseException("cannot retrieve contents.toursql.path");
        } else {
            // Not requested yields an empty stream, so settings are never read.
            return Observable.empty();
        }
    }
}
