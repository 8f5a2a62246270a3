package io.calvaza.app.data;

import rx.functions.Func0;

import io.calvaza.app.model.book.Summary;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;

final class LoadItemsCall implements Func0 {

    final TourRepository repository;
    final String id;
    final Summary summary;

    LoadItemsCall(TourRepository repository, String id, Summary summary) {
        this.repository = repository;
        this.id = id;
        this.summary = summary;
    }

    @Override public Object call() {
        // The id here is the url from loadItems. Tours pass through ConnectedFunc and
        // MatchBookFunc before BuildAddressFunc turns them into addresses.
        return repository.remoteSource.listTours(id, repository.config.getLocale())
            .flatMap(new FlattenListFunc())
            .filter(new ConnectedFunc(LoadItemsCall.this))
            .filter(new MatchBookFunc(LoadItemsCall.this))
            .map(new BuildAddressFunc(LoadItemsCall.this))
            .toList();
    }
}
