/*
 * Contract for loading a KML source as a map overlay, emitted asynchronously.
 */
package io.calvaza.android.map.tiles.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import rx.Observable;

public interface KmlLoader
{
    Observable<Overlay> load (MapView mapView, String url);
}
