package io.calvaza.android.manager.tourdata.f;

import c.c_2;

import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.android.manager.tourdata.e.a.Inventory;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.a.Attributes;
import io.calvaza.android.manager.tourdata.e.a.a.Description;
import io.calvaza.android.manager.tourdata.e.a.a.ItemMetadata;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;

import java.util.List;

/**
 * Read access to tour data. Each call returns a c_2 wrapping the result rather than the value
 * itself. Both loadLocation and loadWaypoint yield a Location2. listSummaries takes one string
 * that is either a category or a tag.
 */
public interface TourRepository
{
    c_2<List<Tour>> listTours(String map, String user);

    c_2<List<Location2>> listLocations(String map, String tour, String user);

    c_2<Attributes> loadType(String id);

    c_2<Location2> loadLocation(String id);

    c_2<Location2> loadWaypoint(String id);

    c_2<Asset> loadAsset(String id);

    c_2<Tour> loadTour(String map, String id);

    c_2<String> fetchHash(String id);

    c_2<String> fetchName(String map);

    c_2<List<Inventory>> listInventories(String map, String config);

    c_2<List<ItemSummary>> listSummaries(String map, String categoryOrTag);

    c_2<String> resolveKey(String map, String id);

    c_2<ItemMetadata> loadProfile(String map);

    c_2<List<String>> listIds(String map);

    c_2<Description> loadDescription(String map);
}
