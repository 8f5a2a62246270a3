/*
 * Blocks until every manifest definition is loaded into a map keyed by id. It then returns a
 * stream that takes the URLs collected from the cache file, drops repeats, fails on any URL
 * without a definition and maps the rest to files to fetch.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.functions.Func0;

import io.calvaza.android.model.Manifest;

import java.util.Map;

final class AssetResolution implements Func0 {

    final AssetCatalog catalog;

    AssetResolution(AssetCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public Object call() {
        final Observable<Manifest> manifestObservable = catalog.loader.load();
        final Map<String, Manifest> definitions = (Map<String, Manifest>) manifestObservable.toMap(new ManifestIdFunc(this)).toBlocking().first();
        // Because of distinct, each URL is checked and fetched at most once per subscription.
        return Observable.create(new ManifestLoadAction(this)).distinct().flatMap(new MissingAssetFunc(this, definitions)).flatMap(new ResourceFetchFunc(this, definitions));
    }
}
