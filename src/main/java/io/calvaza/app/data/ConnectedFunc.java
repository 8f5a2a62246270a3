/*
 * A filter step in LoadItemsCall that keeps a tour only when the rules engine marks its pid as
 * POI-searchable.
 */
package io.calvaza.app.data;

import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.e.a.Tour;

final class ConnectedFunc implements Func1 {

    final LoadItemsCall call;

    ConnectedFunc(LoadItemsCall call) {
        this.call = call;
    }

    @Override public Object call(Object object) {
        Tour tour = (Tour) object;
        // The rules engine is asked by tour pid.
        return call.repository.ruleEngine.isPoiSearchable(tour.pid);
    }
}
