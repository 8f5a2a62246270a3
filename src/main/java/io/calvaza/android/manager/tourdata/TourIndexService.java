package io.calvaza.android.manager.tourdata;

import java.util.List;

/**
 * Both lists of tour ids come wrapped in c.c_2.
 */
public interface TourIndexService {
    c.c_2<List<String>> listTourIds();

    c.c_2<List<String>> listTourIdsIn(String str);
}
