package io.calvaza.android.manager.tourdata.f;

import rx.Observable;

import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.android.manager.tourdata.e.a.Inventory;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.a.Book;
import io.calvaza.android.manager.tourdata.e.a.a.Description;
import io.calvaza.android.manager.tourdata.e.a.a.ItemMetadata;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import java.util.List;

/**
 * Read access to tour data. Each call returns an Observable wrapping the result rather than the value
 * itself. Both loadLocation and loadWaypoint yield a TransformedAsset. listSummaries takes one string
 * that is either a category or a tag.
 */
public interface TourRepository
{
    Observable<List<Tour>> listTours(String map, String user);

    Observable<List<TransformedAsset>> listLocations(String map, String tour, String user);

    Observable<Book> loadType(String id);

    Observable<TransformedAsset> loadLocation(String id);

    Observable<TransformedAsset> loadWaypoint(String id);

    Observable<Asset> loadAsset(String id);

    Observable<Tour> loadTour(String map, String id);

    Observable<String> fetchHash(String id);

    Observable<String> fetchName(String map);

    Observable<List<Inventory>> listInventories(String map, String config);

    Observable<List<ItemSummary>> listSummaries(String map, String categoryOrTag);

    Observable<String> resolveKey(String map, String id);

    Observable<ItemMetadata> loadProfile(String map);

    Observable<List<String>> listIds(String map);

    Observable<Description> loadDescription(String map);
}
