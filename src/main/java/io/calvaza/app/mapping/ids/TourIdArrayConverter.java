/*
 * Copies each tour's pid into an array in list order. An empty list gives an empty array, and a
 * null tour throws.
 */
package io.calvaza.app.mapping.ids;

import io.calvaza.android.common.Converter;
import io.calvaza.app.o.content.Organization;

import java.util.List;

/**
 * The ids of the listed tours, as the tags of a statistics event.
 */
public final class TourIdArrayConverter implements Converter<List<Organization>, String[]> {

    @Override
    public String[] convert(List<Organization> tours) {
        String[] ids = new String[tours.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = tours.get(i).pid;
        }
        return ids;
    }
}
