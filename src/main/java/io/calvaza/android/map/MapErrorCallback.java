/*
 * Rx error action for map loading that hides the wrapper's loading view and shows its error view,
 * ignoring the error value itself.
 */
package io.calvaza.android.map;

import android.view.View;

import rx.functions.Action1;

import io.calvaza.android.ui.ViewBinder;

public final class MapErrorCallback implements Action1 {
    final MapWrapperView wrapper;

    public MapErrorCallback(MapWrapperView wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void call(Object error) {
        ViewBinder.setVisibility(wrapper.loadingView, View.GONE);
        ViewBinder.setVisibility(wrapper.errorView, View.VISIBLE);
    }
}
