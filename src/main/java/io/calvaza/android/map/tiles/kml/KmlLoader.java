package io.calvaza.android.map.tiles.kml;

import c.c_2;

import org.b.h.a.g;

/**
 * Loads the KML found at url for the given map view. DefaultKmlLoader lists the accepted url
 * forms.
 */
public interface KmlLoader
{
    c_2<g> load (org.b.h.b_2 mapView, String url);
}
