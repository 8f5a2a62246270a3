package io.calvaza.android.manager.tourdata;

import rx.Observable;
import rx.Single;

import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.List;

/**
 * Set listings come back as a Single, while info fetches use an Observable.
 */
public interface TourSource {
    Single<List<Stamp>> listTourSets();

    Single<List<Stamp>> listTourSetsIn(String setId);

    Observable<TransformedAsset> fetchTourInfo();

    Observable<TransformedAsset> fetchTourInfoFor(String setId);

    Observable<TransformedAsset> fetchTourSetInfo(String setId);
}
