/*
 * Stand-in for osmbonuspack's KmlFolder: the placemarks of a KmlDocument, turned into osmdroid
 * overlays (see KmlDocument).
 */
package org.osmdroid.bonuspack.kml;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.Polyline;

import java.util.ArrayList;
import java.util.List;

public class KmlFolder {

    public final List<KmlFeature> mItems = new ArrayList<>();

    /**
     * One folder overlay holding a marker for each point, a line for each line string and a
     * polygon for each polygon's outer ring.
     */
    public Overlay buildOverlay(MapView map, Style defaultStyle, KmlFeature.Styler styler, KmlDocument kmlDocument) {
        FolderOverlay folder = new FolderOverlay();
        // defaultStyle, styler and kmlDocument are ignored, so overlays keep osmdroid's default
        // look; osmbonuspack applies the KML styles and calls the styler for each feature.
        for (KmlFeature feature : mItems) {
            if (feature.kind == KmlFeature.POINT) {
                Marker marker = new Marker(map);
                marker.setPosition(feature.points.get(0));
                marker.setTitle(feature.name);
                folder.add(marker);
            } else if (feature.kind == KmlFeature.LINE) {
                Polyline line = new Polyline(map);
                line.setPoints(feature.points);
                line.setTitle(feature.name);
                folder.add(line);
            } else {
                Polygon polygon = new Polygon(map);
                polygon.setPoints(feature.points);
                polygon.setTitle(feature.name);
                folder.add(polygon);
            }
        }
        return folder;
    }
}
