/*
 * Contract for a map implementation that a MapWrapperView drives: it is attached into a container,
 * given markers, focus targets and KML ids, follows resume and pause, and handles zoom, locate-me
 * and messages.
 */
package io.calvaza.android.map;

import android.view.ViewGroup;

import io.calvaza.android.map.model.Marker;

import java.util.List;

public interface MapView {
    void setListener(MapWrapperListener mapListener);

    void attach(MapWrapperView wrapper, ViewGroup container);

    boolean isReady();

    void setMarkers(List<Marker> markers);

    void setFocusOn(List<String> markerIds);

    void setKml(List<String> markers);

    void resume();

    void pause();

    void zoomIn();

    void zoomOut();

    void locateMe();

    void showMessage(String message);

    /**
     * No-op placeholder used before a real map exists; isReady returns false and every other call
     * does nothing, so callers need no null check.
     */
    MapView EMPTY = new MapView() {
        @Override public void setListener(MapWrapperListener mapListener) {}

        @Override public void attach(MapWrapperView wrapper, ViewGroup container) {}

        @Override public boolean isReady() { return false; }

        @Override public void setMarkers(List<Marker> markers) { }

        @Override public void setFocusOn(List<String> markerIds) {}

        @Override public void resume() {}

        @Override public void pause() {}

        @Override public void zoomIn() {}

        @Override public void zoomOut() {}

        @Override public void locateMe() {}

        @Override public void showMessage(String message) { }

        @Override public void setKml(List<String> markers) { }
    };
}
