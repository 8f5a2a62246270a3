package io.calvaza.app.data;

import rx.functions.Func0;

import io.calvaza.app.model.book.Summary;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;

final class LoadItemsCall implements Func0 {

    final TourRepository repository;
    final String tourId;
    final Summary summary;

    LoadItemsCall(TourRepository repository, String tourId, Summary summary) {
        this.repository = repository;
        this.tourId = tourId;
        this.summary = summary;
    }

    @Override public Object call() {
        // The tourId here is the one from loadItems. Tours pass through ConnectedFunc and
        // MatchBookFunc before BuildAddressFunc turns them into addresses.
        return repository.remoteSource.listTours(tourId, repository.config.getLocale())
            .flatMap(new FlattenListFunc())
            .filter(new ConnectedFunc(LoadItemsCall.this))
            .filter(new MatchBookFunc(LoadItemsCall.this))
            .map(new BuildAddressFunc(LoadItemsCall.this))
            .toList();
    }
}
