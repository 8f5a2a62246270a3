package io.calvaza.app.data.repo;

import rx.Observable;
import rx.Single;

import io.calvaza.app.model.book.Summary;
import io.calvaza.app.o.content.Address;

import java.util.List;

/**
 * Contract only. loadItems takes a whole Summary as query, not a tag string.
 */
public interface ContentRepository {
    Observable<List<Address>> loadItems(String tourId, Summary query);
    Single<String> searchPoi(String tourId, String key);
}
