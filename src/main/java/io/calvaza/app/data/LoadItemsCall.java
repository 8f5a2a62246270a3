package io.calvaza.app.data;

import c.c.d;

import io.calvaza.app.model.book.Summary;
import io.calvaza.app.domain.util.rx.ResponseMapper;

final class LoadItemsCall implements d {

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
        return repository.remoteSource.listTours(id, repository.config.getTheme())
            .c(new ResponseMapper())
            .b(new ConnectedFunc(LoadItemsCall.this))
            .b(new MatchBookFunc(LoadItemsCall.this))
            .d(new BuildAddressFunc(LoadItemsCall.this))
            .d();
    }
}
