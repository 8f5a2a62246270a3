/*
 * Subscribe action that opens the catalog's cache file, parses it as one JSON object and passes it
 * to the catalog's collectUrls. The subscriber is cast to a String subscriber and receives
 * whatever collectUrls emits. AssetResolution wraps this action in Observable.create.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.FileNotFoundException;
import java.io.FileReader;

import org.apache.commons.io.IOUtils;

final class ManifestLoadAction implements Observable.OnSubscribe {
    /** The reference to the outer object. */
    private final AssetResolution outer;

    ManifestLoadAction(AssetResolution outer) {
        this.outer = outer;
    }

    @Override
    public void call(Object subscriberObj) {
        Subscriber subscriber = (Subscriber)subscriberObj;

        FileReader in = null;
        try {
            in = new FileReader(outer.catalog.cacheSource.get());
            final JsonObject json = new Gson().fromJson(new JsonReader(in), JsonObject.class);
            outer.catalog.collectUrls(json, (Subscriber<? super String>)subscriber);
            // Completion is signalled only after collectUrls returns, so every value it pushes
            // arrives before onCompleted.
            subscriber.onCompleted();
        }
        catch (FileNotFoundException e) {
            subscriber.onError(e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
