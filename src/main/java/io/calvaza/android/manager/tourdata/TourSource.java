package io.calvaza.android.manager.tourdata;

import c.g_2;

import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;

import java.util.List;

/**
 * Set listings come back as g_2, while info fetches use c.c_2.
 */
public interface TourSource {
    g_2<List<Stamp>> listTourSets();

    g_2<List<Stamp>> listTourSetsIn(String str);

    c.c_2<Location2> fetchTourInfo();

    c.c_2<Location2> fetchTourInfoFor(String str);

    c.c_2<Location2> fetchTourSetInfo(String str);
}
