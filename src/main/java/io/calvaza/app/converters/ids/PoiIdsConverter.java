/*
 * Turns a list of addresses into an array of their pids, one per address in the same order, so
 * index i of the array matches position i of the list.
 */
package io.calvaza.app.converters.ids;

import io.calvaza.android.common.Converter;
import io.calvaza.app.o.content.Address;

import java.util.List;

/**
 * The ids of the listed POIs, sent with the list's statistics events.
 */
public final class PoiIdsConverter implements Converter<List<Address>, String[]> {

    @Override
    public String[] convert(List<Address> pois) {
        String[] ids = new String[pois.size()];
        for (int i = 0; i < ids.length; i++) {
            // pid holds the POI id, the same field the list selection sends.
            ids[i] = pois.get(i).pid;
        }
        return ids;
    }
}
