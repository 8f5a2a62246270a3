/*
 * Wraps another tour index and keeps only the tour ids the predicate accepts, in the source's
 * order.
 */
package io.calvaza.android.manager.tourdata.uri;

import rx.Observable;

import io.calvaza.android.util.Predicate;
import io.calvaza.android.manager.tourdata.TourIndexService;
import io.calvaza.android.manager.tourdata.rx.ListToObservable;
import io.calvaza.android.manager.tourdata.rx.RxFunctions;

import java.util.List;

/**
 * Filters results of a {@link TourIndexService} through a {@link Predicate}.
 */
public final class ListingSource implements TourIndexService {

    private final TourIndexService source;
    private final Predicate<String> predicate;

    public ListingSource(TourIndexService source, Predicate<String> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final Observable<List<String>> listTourIds() {
        // Each emitted list is flattened into single ids, filtered, then gathered back by toList
        // into one list. That list is emitted only after the source completes. If the source emits
        // several lists, the kept ids from all of them are merged into one.
        return source.listTourIds().concatMap(new ListToObservable()).filter(RxFunctions.asBooleanFunction(predicate)).toList();
    }

    @Override
    public final Observable<List<String>> listTourIdsIn(String imeiOrUdid) {
        // The device identifier is passed to the source unchanged, and filtering works the same
        // way as in listTourIds.
        return source.listTourIdsIn(imeiOrUdid).concatMap(new ListToObservable()).filter(RxFunctions.asBooleanFunction(predicate)).toList();
    }
}
