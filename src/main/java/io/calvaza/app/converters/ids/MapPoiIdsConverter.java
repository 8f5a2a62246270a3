/*
 * Collects the pid of each place's address in list order. An empty list gives an empty array, and
 * every place needs a non-null address.
 */
package io.calvaza.app.converters.ids;

import io.calvaza.android.common.Converter;
import io.calvaza.app.o.content.Place;

import java.util.List;

/**
 * The ids of the POIs shown on a map, sent with the map's statistics events.
 */
public final class MapPoiIdsConverter implements Converter<List<Place>, String[]> {

    @Override
    public String[] convert(List<Place> places) {
        String[] ids = new String[places.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = places.get(i).address.pid;
        }
        return ids;
    }
}
