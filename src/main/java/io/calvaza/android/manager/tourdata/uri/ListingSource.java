package io.calvaza.android.manager.tourdata.uri;

import io.calvaza.android.util.Predicate;
import io.calvaza.android.manager.tourdata.TourIndexService;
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
    public final c.c_2<List<String>> listTourIds() {
        // Ids the predicate rejects are left out of the returned list.
        return source.listTourIds().a(new RxFunctions.ListToObservable<String>()).b(RxFunctions.asBooleanFunction(predicate)).d();
    }

    @Override
    public final c.c_2<List<String>> listTourIdsIn(String imeiOrUdid) {
        // Uses the same filter as listTourIds, so an id hidden there is also hidden for any
        // imeiOrUdid.
        return source.listTourIdsIn(imeiOrUdid).a(new RxFunctions.ListToObservable<String>()).b(RxFunctions.asBooleanFunction(predicate)).d();
    }
}
