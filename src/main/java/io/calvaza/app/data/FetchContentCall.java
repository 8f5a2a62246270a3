/*
 * The deferred source behind searchPoi, which looks a key up remotely and checks it against the
 * tour's inventories, emitting the key only when an inventory pid matches it.
 */
package io.calvaza.app.data;

import rx.functions.Func0;
import rx.Observable;

final class FetchContentCall implements Func0 {

    final TourRepository repository;
    final String key;
    final String tourId;

    FetchContentCall(TourRepository repository, String key, String tourId) {
        this.repository = repository;
        this.key = key;
        this.tourId = tourId;
    }

    /**
     * first() ends with an error if the filtered stream completes without a key, and searchPoi's
     * Single then carries that error.
     */
    @Override public Object call() {
        // Both sources use the current locale; ResolveKeyFunc pairs their results, then
        // NotEmptyFunc tests the resolved key.
        return Observable.zip(
            repository.remoteSource.resolveKey(key, repository.config.getLocale()),
            repository.remoteSource.listInventories(tourId, repository.config.getLocale()),
            new ResolveKeyFunc(FetchContentCall.this)
        ).filter(new NotEmptyFunc(FetchContentCall.this)).first();
    }
}
