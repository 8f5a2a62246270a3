/*
 * Wires the tour-data layer from shared static settings. The public static fields hold the
 * context, file and URL suppliers, lookups, metadata store, repository, index and HTTP client. The
 * create methods assemble resolver and source chains from whatever those fields hold at call time.
 * getCatalog builds its provider once and keeps it, and createTourSource reuses that catalog for
 * the existence check behind the MAP listing. appContext, assetFolder, baseUrl and the other
 * fields these methods read must be assigned before they run, since several are dereferenced
 * directly.
 */
package io.calvaza.android.manager.tourdata;

import android.content.Context;
import android.net.Uri;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.g.AssetExistenceCheck;
import io.calvaza.android.manager.tourdata.g.DatabaseCheck;
import io.calvaza.android.manager.tourdata.g.FileExistenceCheck;
import io.calvaza.android.manager.tourdata.composite.CompositeTourSource;
import io.calvaza.android.manager.tourdata.composite.DownloadingTourSource;
import io.calvaza.android.manager.tourdata.storage.TourDatabaseProvider;
import io.calvaza.android.manager.tourdata.storage.remote.FileTourFileLocator;
import io.calvaza.android.manager.tourdata.storage.remote.RetrofitTourDownloader;
import io.calvaza.android.manager.tourdata.storage.sqlite.SqliteTourDatabaseProvider;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.mapping.AssetPathConverter;
import io.calvaza.android.manager.tourdata.mapping.AssetUriMapper;
import io.calvaza.android.manager.tourdata.mapping.ColonDashReplacer;
import io.calvaza.android.manager.tourdata.mapping.FileMd5Hasher;
import io.calvaza.android.manager.tourdata.mapping.cursor.RowExistsMapper;
import io.calvaza.android.manager.tourdata.uri.BaseUriResolver;
import io.calvaza.android.manager.tourdata.uri.FallbackUriResolver;
import io.calvaza.android.manager.tourdata.uri.FileUriResolver;
import io.calvaza.android.manager.tourdata.uri.FirstNonNullUriResolver;
import io.calvaza.android.manager.tourdata.uri.ListingSource;
import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.manager.tourdata.uri.UrlUriResolver;
import io.calvaza.android.manager.tourdata.uri.ValidatedUriResolver;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.f.MetadataStore;
import io.calvaza.android.manager.tourdata.repository.SqlTourDataRepository;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class TourDataManager {
    public static Context appContext;
    /**
     * Cached by getCatalog and null until its first call.
     */
    private static TourDatabaseProvider catalog;
    public static Supplier<File> tourSqlFile;
    public static Supplier<File> assetFolder;
    public static Supplier<String> baseUrl;
    /**
     * Given to the catalog only when it is first built.
     */
    public static ExecutorService executor;
    public static ItemLookup streamLookup;
    public static ItemLookup fileLookup;
    public static MetadataStore metadataStore;
    public static SqlTourDataRepository repository;
    public static TourIndexService tourIndex;
    public static OkHttpClient httpClient;

    /**
     * Collects settings with two defaults: a fresh OkHttpClient and a single-thread executor.
     * Every other field stays null until assigned.
     */
    public static final class Builder {
        public final Context context;
        public Supplier<File> tourSqlFile;
        public Supplier<File> assetFolder;
        public Supplier<String> baseUrlSupplier;
        public TourIndexService relativeAssetResolver;
        public OkHttpClient httpClient;
        public ExecutorService executor;

        public Builder(Context context) {
            this.httpClient = new OkHttpClient();
            this.executor = Executors.newSingleThreadExecutor();
            // Keeps the application context instead of the one passed in, so a Builder made from
            // an Activity does not hold that Activity alive.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Throws an unchecked RuntimeException with the given message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new RuntimeException(message);
        }
    }

    /**
     * Each call builds a new locator from the current tourSqlFile, assetFolder and
     * fileLookup.
     */
    private static FileTourFileLocator createFileLocator() {
        // Passes the suppliers themselves rather than their current values.
        return new FileTourFileLocator(tourSqlFile, assetFolder, new FileMd5Hasher(), fileLookup);
    }

    public static TourDatabaseProvider getCatalog() {
        // Built on the first call and then reused. Later changes to the files, fileLookup or
        // executor do not reach it.
        if (catalog == null) {
            catalog = new SqliteTourDatabaseProvider(createFileLocator(), executor);
        }
        return catalog;
    }

    /**
     * Suppliers are read now, so the asset folder and base URL in effect at this call stay fixed
     * in the returned chain.
     */
    public static UriResolver createUriResolver() {
        AssetUriMapper assetUriMapper = new AssetUriMapper(new ColonDashReplacer(), Uri.parse("file:///android_asset/"));
        AssetExistenceCheck assetExistenceCheck = new AssetExistenceCheck(appContext.getAssets(), new AssetPathConverter());
        // assetFolder is read once here, so the file resolver is fixed to that folder's absolute
        // path.
        FileUriResolver fileUriResolver = new FileUriResolver(assetFolder.get().getAbsolutePath(), fileLookup);
        ValidatedUriResolver validatedUriResolver = new ValidatedUriResolver(fileUriResolver, new FileExistenceCheck());
        // The file branch is checked with FileExistenceCheck. The URL branch is built from baseUrl
        // as read now, with streamLookup used both directly and in the base resolver.
        FallbackUriResolver fallbackUriResolver = new FallbackUriResolver(metadataStore, validatedUriResolver, new UrlUriResolver(streamLookup, new BaseUriResolver(baseUrl.get(), streamLookup)), fileLookup);
        return new FirstNonNullUriResolver(fallbackUriResolver, assetUriMapper, assetExistenceCheck);
    }

    /**
     * Combines a GLOBAL source listed by tourIndex and a MAP source listed by listingSource, in
     * that order. Both share one downloader built with the current baseUrl.
     */
    public static TourSource createTourSource() {
        // One downloader serves both sources, so both use the same base URL, HTTP client and
        // fileLookup.
        RetrofitTourDownloader retrofitTourDownloader = new RetrofitTourDownloader(baseUrl.get(), httpClient, fileLookup);
        TourSource globalSource = new DownloadingTourSource(createFileLocator(), retrofitTourDownloader, repository, tourIndex, metadataStore, fileLookup, Scope.GLOBAL);
        // getCatalog may build and cache the catalog here if no earlier call has.
        ListingSource listingSource = new ListingSource(tourIndex, new DatabaseCheck(getCatalog(), new RowExistsMapper()));
        TourSource mapSource = new DownloadingTourSource(createFileLocator(), retrofitTourDownloader, repository, listingSource, metadataStore, fileLookup, Scope.MAP);
        return new CompositeTourSource(Arrays.asList(new TourSource[]{globalSource, mapSource}));
    }
}
