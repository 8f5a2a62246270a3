/*
 * Stand-in for osmbonuspack's KmlFeature: one placemark of a KmlDocument (see KmlDocument).
 */
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.GeoPoint;

import java.util.List;

public class KmlFeature {

    static final int POINT = 0;
    static final int LINE = 1;
    static final int POLYGON = 2;

    final int kind;
    final String name;
    final List<GeoPoint> points;

    KmlFeature(int kind, String name, List<GeoPoint> points) {
        this.kind = kind;
        this.name = name;
        this.points = points;
    }

    /** Custom styling of features; the app passes none. */
    public interface Styler {
    }
}
