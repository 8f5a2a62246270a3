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
 * itself. Both loadLocation and loadWaypoint yield a TransformedAsset. listSummaries takes a parent
 * pid and a language.
 */
public interface TourRepository
{
    Observable<List<Tour>> listTours(String tourPid, String language);

    Observable<List<TransformedAsset>> listRelatedAssets(String relatedPid, String language, String usage);

    Observable<Book> loadBook(String pid);

    Observable<TransformedAsset> loadLocation(String pid);

    Observable<TransformedAsset> loadWaypoint(String pid);

    Observable<Asset> loadAsset(String pid);

    Observable<Tour> loadTour(String pid, String language);

    Observable<String> fetchHash(String pid);

    Observable<String> fetchLanguage(String pid);

    Observable<List<Inventory>> listInventories(String tourPid, String language);

    Observable<List<ItemSummary>> listSummaries(String parentPid, String language);

    Observable<String> resolveKey(String identifier, String language);

    Observable<ItemMetadata> loadArtwork(String pid);

    Observable<List<String>> listTourIds(String language);

    Observable<Description> loadPerson(String pid);
}
