package io.calvaza.android.manager.tourdata;

import java.util.List;

import rx.Observable;

/**
 * Both lists of tour ids come wrapped in an Observable.
 */
public interface TourIndexService {
    Observable<List<String>> listTourIds();

    Observable<List<String>> listTourIdsIn(String setId);
}
