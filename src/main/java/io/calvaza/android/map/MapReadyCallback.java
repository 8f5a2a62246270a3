/*
 * Rx success action that installs a newly created map view into a MapWrapperView. It hides the
 * loading view, stores the map in the wrapper and attaches it to the wrapper's map container,
 * hands it the markers and KML ids from the MarkerCollection, then runs an optional ready hook.
 */
package io.calvaza.android.map;

import android.view.View;

import rx.functions.Action1;

import io.calvaza.android.map.model.MarkerCollection;
import io.calvaza.android.ui.ViewBinder;

public final class MapReadyCallback implements Action1 {

    final MapWrapperView wrapper;
    final MarkerCollection markerCollection;
    final Runnable onReady;

    public MapReadyCallback(MapWrapperView wrapper, MarkerCollection markerCollection, Runnable onReady) {
        this.wrapper = wrapper;
        this.markerCollection = markerCollection;
        this.onReady = onReady;
    }

    @Override
    public void call(Object mapObject) {
        MapView mapView = (MapView) mapObject;
        ViewBinder.setVisibility(wrapper.loadingView, View.GONE);
        // The field is set before attach, so the wrapper's zoom and locate buttons reach this map
        // from now on instead of MapView.EMPTY.
        wrapper.mapView = mapView;
        wrapper.mapView.attach(wrapper, wrapper.mapWrapper);
        wrapper.mapView.setMarkers(markerCollection.markers);
        wrapper.mapView.setKml(markerCollection.markerIds);
        // onReady may be null; when present it runs only after the markers and KML are set.
        if(onReady != null){
            onReady.run();
        }
    }
}
