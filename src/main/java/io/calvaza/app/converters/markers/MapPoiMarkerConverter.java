/*
 * Builds one map marker per place with MarkerBuilder, keyed by the address pid and set at the
 * place's latitude and longitude. Each icon is a MarkerStyle that holds only a URL.
 */
package io.calvaza.app.converters.markers;

import io.calvaza.android.common.Converter;
import io.calvaza.android.map.model.Marker;
import io.calvaza.android.map.model.MarkerStyle;
import io.calvaza.android.style.StyleProvider;
import io.calvaza.app.o.content.Place;

/**
 * A map marker for a POI of the map: keyed by the POI id (the same id as the pager's items), at
 * the place's position, with the normal and focused icons the rules chose for the place.
 */
public final class MapPoiMarkerConverter implements Converter<Place, Marker> {

    /**
     * The icons come with the place (resolved from the rules), so nothing is read from the style
     * provider the map screen hands over.
     */
    public MapPoiMarkerConverter(StyleProvider styleProvider) {
    }

    @Override
    public Marker convert(Place place) {
        Marker.MarkerBuilder builder = new Marker.MarkerBuilder(place.address.pid);
        builder.latitude = place.latitude;
        builder.longitude = place.longitude;
        // The normal icon is taken from selectedIconUrl and the focused icon from visitedIconUrl.
        // A null URL still yields a MarkerStyle, just one with no URL set.
        builder.normalIcon = icon(place.selectedIconUrl);
        builder.focusedIcon = icon(place.visitedIconUrl);
        return builder.build();
    }

    private static MarkerStyle icon(String url) {
        MarkerStyle.StyleBuilder style = new MarkerStyle.StyleBuilder();
        style.url = url;
        return new MarkerStyle(style);
    }
}
