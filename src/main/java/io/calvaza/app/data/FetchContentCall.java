package io.calvaza.app.data;

import c.c.d;
import c.c_2;

final class FetchContentCall implements d {

    final TourRepository repository;
    final String key;
    final String tourId;

    FetchContentCall(TourRepository repository, String key, String tourId) {
        this.repository = repository;
        this.key = key;
        this.tourId = tourId;
    }

    @Override public Object call() {
        // Both sources use the current theme; ResolveKeyFunc pairs their results, then
        // NotEmptyFunc tests the resolved key.
        return c_2.a(
            repository.remoteSource.resolveKey(key, repository.config.getTheme()),
            repository.remoteSource.listInventories(tourId, repository.config.getTheme()),
            new ResolveKeyFunc(FetchContentCall.this)
        ).b(new NotEmptyFunc(FetchContentCall.this)).c();
    }
}
