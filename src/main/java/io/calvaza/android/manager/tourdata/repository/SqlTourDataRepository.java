/*
 * Reads tour content from a SQLite database and exposes it to callers as RxJava Observables. Each
 * public method wraps a parameterized raw query in Observable.defer, so the SQL runs again on
 * every subscription rather than when the method is called, and the resulting cursor is handed to
 * one of the injected converters. Language filters use LIKE and also accept rows whose language is
 * NULL. Tour-point lookups go through queryPoi, which pairs each mapped row with its related
 * transformed assets and its geodata before merging the rows into one stream. Several single-item
 * lookups complete without emitting when no row matches.
 */
package io.calvaza.android.manager.tourdata.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func2;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.database.CursorQuery;
import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.manager.tourdata.e.a.GeoPoint;
import io.calvaza.android.manager.tourdata.e.a.Inventory;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.android.manager.tourdata.e.a.TileSource;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.a.Book;
import io.calvaza.android.manager.tourdata.e.a.a.Duration;
import io.calvaza.android.manager.tourdata.e.a.a.Description;
import io.calvaza.android.manager.tourdata.e.a.a.ItemMetadata;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.manager.tourdata.rx.ObjectToObservable;
import io.calvaza.android.manager.tourdata.storage.TourDatabaseProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state of its own: every field is final and set once by the constructor, and
 * each query builds only local values.
 */
public final class SqlTourDataRepository implements TourRepository {

    /**
     * Every query goes through getDatabase().query, which pairs a CursorQuery with a Converter
     * whose input is the Cursor.
     */
    final TourDatabaseProvider database;
    /**
     * Reused for any result read as a list of strings: tour ids, a tour's language, resolved pids
     * and IN_APP tokens.
     */
    final Converter<Cursor, List<String>> pidListMapper;
    /**
     * Used only by loadAsset, for rows of VIEW_TOUR.
     */
    final Converter<Cursor, Asset> tourMapper;
    /**
     * Shared by findTransformedAsset, which keeps only the first element, and
     * queryRelatedTransformedAssets, which emits the whole list.
     */
    final Converter<Cursor, List<TransformedAsset>> transformedAssetListMapper;
    /**
     * Used only inside queryPoi; each Tour in its list is then enriched with assets and geodata.
     */
    final Converter<Cursor, List<Tour>> poiMapper;
    /**
     * Reads the same VIEW_TOUR_POI rows as listTours, but the result gets no further lookups.
     */
    final Converter<Cursor, List<Inventory>> poiListMapper;
    /**
     * Produces the pair whose first half becomes Tour.source and whose second half becomes
     * Tour.points in queryPoi.
     */
    final Converter<Cursor, Pair<TileSource, List<GeoPoint>>> geoPairMapper;
    final Converter<Cursor, List<ItemSummary>> relationListMapper;
    final Converter<Cursor, ItemMetadata> artworkMapper;
    final Converter<Cursor, Description> personMapper;
    private final Converter<Cursor, Duration> durationMapper;
    final Converter<Cursor, Book> bookMapper;

    /**
     * Only stores references. No query runs until a returned Observable is subscribed.
     */
    public SqlTourDataRepository(TourDatabaseProvider database, Converter<Cursor, List<String>> pidListMapper,
                                 Converter<Cursor, Asset> tourMapper,
                                 Converter<Cursor, List<TransformedAsset>> transformedAssetListMapper,
                                 Converter<Cursor, List<Tour>> poiMapper,
                                 Converter<Cursor, List<Inventory>> poiListMapper,
                                 Converter<Cursor, Pair<TileSource, List<GeoPoint>>> geoPairMapper,
                                 Converter<Cursor, List<ItemSummary>> relationListMapper,
                                 Converter<Cursor, ItemMetadata> artworkMapper,
                                 Converter<Cursor, Description> personMapper,
                                 Converter<Cursor, Duration> durationMapper,
                                 Converter<Cursor, Book> bookMapper
    ) {
        this.database = database;
        this.pidListMapper = pidListMapper;
        this.tourMapper = tourMapper;
        this.transformedAssetListMapper = transformedAssetListMapper;
        this.poiMapper = poiMapper;
        this.poiListMapper = poiListMapper;
        this.geoPairMapper = geoPairMapper;
        this.relationListMapper = relationListMapper;
        this.artworkMapper = artworkMapper;
        this.personMapper = personMapper;
        this.durationMapper = durationMapper;
        this.bookMapper = bookMapper;
    }

    @Override
    public Observable<List<String>> listTourIds(final String language) {
        // Deferred, so each subscriber triggers a fresh query against the current database
        // contents.
        return Observable.defer(new Func0<Observable<List<String>>>() {

            @Override
            public Observable<List<String>> call() {

                final List<String> pids = database.getDatabase().query(new CursorQuery() {

                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        // DISTINCT collapses repeated node_pid values into one entry. Because the
                        // filter uses LIKE, SQLite ignores ASCII case, so "EN" matches "en". A "%"
                        // argument matches every non-null language, and rows with a NULL language
                        // are included for any argument.
                        return db.rawQuery("SELECT DISTINCT node_pid as pid FROM VIEW_TOUR_ID" +
                                " WHERE language like ? OR language IS NULL", new String[]{language});
                    }
                }, pidListMapper);

                // Emits the whole mapped list as a single item, then completes.
                return Observable.just(pids);
            }
        });
    }

    @Override
    public Observable<String> fetchLanguage(final String pid) {
        return Observable.defer(new Func0<Observable<String>>() {

            @Override
            public Observable<String> call() {

                // pidListMapper is reused here to read the language column into a list of strings.
                final List<String> pids = database.getDatabase().query(new CursorQuery() {

                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        return db.rawQuery("SELECT language as language FROM VIEW_TOUR_ID" +
                                " WHERE node_pid = ?", new String[]{pid});
                    }

                }, pidListMapper);


                // Only a single matching row yields a value. Zero rows, such as for an unknown
                // pid, and two or more rows both complete empty.
                return ((pids.size() != 1) ? Observable.<String>empty() : Observable.just(pids.get(0)));
            }
        });
    }

    @Override
    public Observable<Asset> loadAsset(final String pid) {
        return Observable.defer(new Func0<Observable<Asset>>() {
            @Override
            public Observable<Asset> call() {

                // Unlike loadArtwork, loadPerson and loadBook, there is no flatMap step here, so
                // whatever tourMapper returns is emitted as-is.
                Asset tour = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        return db.rawQuery("SELECT * FROM VIEW_TOUR WHERE pid = ?", new String[]{pid});
                    }
                }, tourMapper);

                return Observable.just(tour);
            }
        });
    }

    @Override
    public Observable<List<TransformedAsset>> listRelatedAssets(final String relatedPid, final String language, final String usage) {
        // usage is matched with LIKE, so "%" selects every non-null usage, which is what queryPoi
        // passes.
        return queryRelatedTransformedAssets(relatedPid, language, usage);
    }

    @Override
    public Observable<List<Tour>> listTours(final String tourPid, final String language) {
        // queryPoi emits one enriched Tour per matching row. toList gathers them into one list,
        // which is empty when queryPoi completes without items.
        return queryPoi(language, new CursorQuery() {
            @Override
            public Cursor query(SQLiteDatabase db) {
                return db.rawQuery("SELECT * FROM VIEW_TOUR_POI WHERE tour_pid = ?" +
                        " AND (language LIKE ? OR language IS NULL)", new String[]{tourPid, language});
            }
        }).toList();
    }

    @Override
    public Observable<List<Inventory>> listInventories(final String tourPid, final String language) {
        // Same SQL and arguments as listTours, but mapped by poiListMapper with no related-asset
        // or geodata lookups.
        return Observable.defer(new Func0<Observable<List<Inventory>>>() {
            @Override
            public Observable<List<Inventory>> call() {
                return Observable.just(database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {
                        return db.rawQuery("SELECT * FROM VIEW_TOUR_POI WHERE tour_pid = ?" +
                                " AND (language LIKE ? OR language IS NULL)", new String[]{tourPid, language});
                    }
                }, poiListMapper));
            }
        });
    }

    @Override
    public Observable<Tour> loadTour(String pid, String language) {
        // language plays no part in this VIEW_POI filter; queryPoi uses it only for the
        // related-asset lookup. If the pid matches several rows, each is emitted as its own Tour.
        return queryPoi(language, new CursorQuery() {
            @Override
            public Cursor query(SQLiteDatabase db) {
                return db.rawQuery("SELECT * FROM VIEW_POI WHERE pid = ?", new String[]{pid});
            }
        });
    }

    @Override
    public Observable<ItemMetadata> loadArtwork(final String pid) {
        return Observable.defer(new Func0<Observable<ItemMetadata>>() {
            @Override
            public Observable<ItemMetadata> call() {

                // The metadata comes from the ARTWORK table keyed only by pid, with no language
                // filter.
                ItemMetadata metadata = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        return db.rawQuery("SELECT * FROM ARTWORK WHERE pid = ?", new String[]{pid});
                    }
                }, artworkMapper);

                // The mapped value is routed through flatMap with ObjectToObservable, so that
                // function decides what this stream emits. loadPerson and loadBook follow the same
                // pattern.
                return Observable.just(metadata)
                        .flatMap(new ObjectToObservable());
            }
        });
    }

    @Override
    public Observable<List<ItemSummary>> listSummaries(final String parentPid, final String language) {
        return Observable.defer(new Func0<Observable<List<ItemSummary>>>() {
            @Override
            public Observable<List<ItemSummary>> call() {

                List<ItemSummary> relations = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        // SQLite treats identifiers without regard to case, so PARENT_PID and
                        // LANGUAGE name the same columns as lower-case spellings would.
                        return db.rawQuery("SELECT * FROM VIEW_RELATIONS " +
                                "WHERE PARENT_PID = ? AND (LANGUAGE LIKE ? OR LANGUAGE IS NULL)", new String[]{parentPid, language});
                    }
                }, relationListMapper);

                // The list is emitted as one item even when it holds no summaries.
                return Observable.just(relations);
            }
        });
    }

    @Override
    public Observable<Description> loadPerson(final String pid) {
        return Observable.defer(new Func0<Observable<Description>>() {
            @Override
            public Observable<Description> call() {

                Description description = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        // Keyed only by pid; person rows are not filtered by language.
                        return db.rawQuery("SELECT * FROM PERSON WHERE pid = ?", new String[]{pid});
                    }
                }, personMapper);

                return Observable.just(description)
                        .flatMap(new ObjectToObservable());
            }
        });
    }

    @Override
    public Observable<Book> loadBook(final String pid) {
        return Observable.defer(new Func0<Observable<Book>>() {

            @Override
            public Observable<Book> call() {

                Book book = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        // Book values are read from the TEXT table by pid.
                        return db.rawQuery("SELECT * FROM TEXT WHERE pid = ?", new String[]{pid});
                    }
                }, bookMapper);

                return Observable.just(book)
                        .flatMap(new ObjectToObservable());
            }
        });
    }

    @Override
    public Observable<String> resolveKey(final String identifier, final String language) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {

                List<String> results = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        // The comma join keeps one row per matching IDENTIFIER and DUBLIN_CORE
                        // pair with no DISTINCT. For example, a pid with one DUBLIN_CORE row whose
                        // language is NULL and another that matches the language yields that pid
                        // twice.
                        return db.rawQuery("SELECT IDENTIFIER.pid " +
                                " FROM IDENTIFIER, DUBLIN_CORE " +
                                " WHERE " +
                                " IDENTIFIER.pid = DUBLIN_CORE.pid " +
                                " AND IDENTIFIER.identifier = ? " +
                                " AND (DUBLIN_CORE.language is NULL OR DUBLIN_CORE.language like ?)", new String[]{identifier, language});
                    }
                }, pidListMapper);

                // Observable.from emits each resolved pid as a separate item, so one identifier
                // can produce several emissions.
                return (CollectionUtils.isEmpty(results) ? Observable.<String>empty() : Observable.from(results));
            }
        });
    }

    @Override
    public Observable<TransformedAsset> loadLocation(String pid) {
        // Locations and waypoints are read from the same VIEW_TRANSFORMED_ASSET lookup, so for a
        // given pid both methods emit the same asset.
        return findTransformedAsset(pid);
    }

    @Override
    public Observable<TransformedAsset> loadWaypoint(String pid) {
        // Same lookup as loadLocation.
        return findTransformedAsset(pid);
    }

    @Override
    public Observable<String> fetchHash(final String pid) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {

                List<String> tokens = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        // The CASE turns a NULL column into an empty string, so a row that exists
                        // always contributes an item.
                        return db.rawQuery("SELECT " +
                                "CASE WHEN google IS NULL THEN '' ELSE google END FROM IN_APP\n" +
                                " WHERE pid = ?", new String[]{pid});
                    }
                }, pidListMapper);

                // Completes empty only when the pid has no IN_APP row. A row whose column is NULL
                // still emits the empty string.
                return (CollectionUtils.isEmpty(tokens) ? Observable.<String>empty() : Observable.from(tokens));
            }
        });
    }

    /**
     * The query has no ORDER BY, so when a pid matches several rows, which one ends up first is
     * left to SQLite and the mapper.
     */
    private Observable<TransformedAsset> findTransformedAsset(final String pid) {
        return Observable.defer(new Func0<Observable<TransformedAsset>>() {
            @Override
            public Observable<TransformedAsset> call() {

                List<TransformedAsset> assets = database.getDatabase().query(new CursorQuery() {

                    @Override
                    public Cursor query(SQLiteDatabase db) {

                        return db.rawQuery("SELECT * FROM VIEW_TRANSFORMED_ASSET WHERE pid = ?", new String[]{pid});
                    }
                }, transformedAssetListMapper);

                // Only the first asset is emitted, and only when the list is non-empty.
                return (CollectionUtils.isEmpty(assets) ? Observable.<TransformedAsset>empty() : Observable.just(assets.get(0)));
            }
        });
    }

    /**
     * Package-private and shared by listRelatedAssets and queryPoi.
     */
    Observable<List<TransformedAsset>> queryRelatedTransformedAssets(final String relatedPid, final String language, final String usage) {
        return Observable.defer(new Func0<Observable<List<TransformedAsset>>>() {
            @Override
            public Observable<List<TransformedAsset>> call() {

                List<TransformedAsset> assets = database.getDatabase().query(new CursorQuery() {
                    @Override
                    public Cursor query(SQLiteDatabase db) {
                        // The argument array is ordered relatedPid, usage, language to match the
                        // placeholders, which differs from the method's parameter order. Swapping
                        // them would filter usage by the language value.
                        return db.rawQuery("SELECT *" +
                                " FROM VIEW_RELATED_TRANSFORMED_ASSET" +
                                " WHERE related_pid = ?" +
                                " AND usage LIKE ?" +
                                " AND (language LIKE ? OR language IS NULL)", new String[]{relatedPid, usage, language});
                    }
                }, transformedAssetListMapper);

                // Emits the list as a single item even when it is empty, so zipping against it in
                // queryPoi always gets exactly one value.
                return Observable.just(assets);
            }
        });
    }

    // Runs the given POI query and enriches each result with its related assets and its geodata.
    private Observable<Tour> queryPoi(final String language, final CursorQuery query) {
        return Observable.defer(new Func0<Observable<Tour>>() {
            @Override
            public Observable<Tour> call() {

                // Runs the caller's query; the mapper decides how rows become Tour values.
                List<Tour> poi = database.getDatabase().query(query, poiMapper);
                Observable<Tour> observable;
                // With no tours, the stream completes without items and none of the follow-up
                // queries run.
                if (CollectionUtils.isEmpty(poi)) {
                    observable = Observable.empty();
                } else {
                    // Collects one single-item stream per row, each finishing with both lookups
                    // applied.
                    List<Observable<Tour>> tours = new ArrayList<>();
                    for (Tour tour : poi) {

                        Observable<Tour> originalObservable = Observable.just(tour);

                        // The tour's pid is passed as the related pid. The geodata lookup
                        // below uses the same value as its pid.
                        Observable<Tour> tourObservable = originalObservable.zipWith(queryRelatedTransformedAssets(
                                tour.pid, language, "%"), new Func2<Tour, List<TransformedAsset>, Tour>() {
                            @Override
                            public Tour call(Tour tour, List<TransformedAsset> assets) {
                                // The zipped result is built from a copy of the tour with only the
                                // assets replaced. Other fields carry over from the mapped row.
                                Tour.Builder builder = Tour.Builder.copyOf(tour);
                                builder.assets = assets;
                                return builder.build();
                            }
                        });


                        // Copied into a final local so the anonymous CursorQuery below can capture
                        // it.
                        final String pid = tour.pid;
                        // Deferred so the geodata query runs only when the zipped stream is
                        // subscribed, not while this loop builds the streams.
                        Observable<Pair<TileSource, List<GeoPoint>>> pairObservable = Observable.defer(new Func0<Observable<Pair<TileSource, List<GeoPoint>>>>() {
                            @Override
                            public Observable<Pair<TileSource, List<GeoPoint>>> call() {

                                return Observable.just(database.getDatabase().query(new CursorQuery() {
                                    @Override
                                    public Cursor query(SQLiteDatabase db) {
                                        // The numbered parameter ?1 appears in both SELECTs but
                                        // binds the single pid argument. UNION drops rows that
                                        // are identical in both views, and it requires the two
                                        // views to have the same column count.
                                        return db.rawQuery("SELECT * FROM VIEW_GEODATA WHERE pid = ?1 UNION" +
                                                " SELECT * FROM VIEW_TRANSFORMED_GEODATA WHERE pid = ?1", new String[]{pid});
                                    }
                                }, geoPairMapper));
                            }
                        });

                        // Both sides emit exactly one item, so the zip produces one Tour carrying
                        // the assets from the first zip plus the tile source and points.
                        tourObservable = tourObservable.zipWith(pairObservable, new Func2<Tour, Pair<TileSource, List<GeoPoint>>, Tour>() {
                            @Override
                            public Tour call(Tour tour, Pair<TileSource, List<GeoPoint>> pair) {

                                // The builder starts from the already asset-enriched tour, so the
                                // assets survive this second copy.
                                Tour.Builder builder = Tour.Builder.copyOf(tour);
                                builder.source = pair.first;
                                builder.points = pair.second;
                                return builder.build();
                            }
                        });


                        tours.add(tourObservable);
                    }
                    // Merge flattens the per-row streams into one stream that emits one enriched
                    // Tour per mapped row and completes after the last one.
                    observable = Observable.merge(tours);
                }

                // Nothing has run beyond the POI query itself; the per-row lookups start once this
                // stream is subscribed.
                return observable;
            }
        });
    }
}
