/*
 * Reproduces the app's tour-data setup for tests by copying the bundled database out of the assets
 * into a given folder and filling TourDataManager's static fields from a Builder. The order
 * matters: the database file must exist before the catalog is reopened, and the catalog must be
 * closed before the repository is built over it. The suppliers read the public static fields every
 * time they are called, so a test can change baseUrl, tourSqlFile or assetFolder without wiring
 * again. TourDownloadServiceTest still sets baseUrl before calling wire.
 */
package io.calvaza.android.manager.tourdata;

import android.content.Context;
import android.content.SharedPreferences;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.extensions.ExtensionResolverFactory;
import io.calvaza.android.manager.tourdata.extensions.HlsExtensionResolverFactory;
import io.calvaza.android.manager.tourdata.f.b.SharedPreferencesMetadataStore;
import io.calvaza.android.manager.tourdata.mapping.cursor.AssetListCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.BookCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.CollectionCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.DurationCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.ItemListCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.LocationCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.MetadataCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.NodeCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.PersonCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.StringListCursorMapper;
import io.calvaza.android.manager.tourdata.mapping.cursor.SubjectCursorMapper;
import io.calvaza.android.manager.tourdata.repository.SqlTourDataRepository;
import io.calvaza.android.manager.tourdata.uri.lookup.PreferredItemLookup;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The tour-data lines of CalvazaApplication.onCreate, with the bundled tour database copied out of
 * the app's assets the way the loading chain copies it.
 */
public final class TourDataWiring {

    /**
     * Set by wire for each folder and read through the tourSqlFile supplier.
     */
    public static File tourSqlFile;
    /**
     * Where downloaded asset files live; the tests put local copies here to make files count as up
     * to date.
     */
    public static File assetFolder;
    /**
     * The default when no test server is running. TourDownloadServiceTest overwrites it with its
     * own server's address.
     */
    public static String baseUrl = "http://127.0.0.1:1/";

    /**
     * index may be null when the caller does not resolve relative assets.
     */
    public static void wire(Context context, File dir, TourIndexService index) throws Exception {
        tourSqlFile = new File(dir, "toursql.sqlite");
        assetFolder = new File(dir, "assets/inventory");
        // REPLACE_EXISTING lets repeated wiring into the same folder overwrite the previous copy.
        try (InputStream in = context.getAssets().open("data/toursql.sqlite")) {
            Files.copy(in, tourSqlFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The Builder provides the context, HTTP client and executor that are copied into the
        // manager below.
        TourDataManager.Builder builder = new TourDataManager.Builder(context);
        builder.baseUrlSupplier = new Supplier<String>() {
            @Override
            public String get() {
                return baseUrl;
            }
        };
        builder.relativeAssetResolver = index;
        builder.assetFolder = new Supplier<File>() {
            @Override
            public File get() {
                return assetFolder;
            }
        };
        builder.tourSqlFile = new Supplier<File>() {
            @Override
            public File get() {
                return tourSqlFile;
            }
        };
        // The Builder's values are assigned straight to TourDataManager's static fields one by
        // one.
        TourDataManager.appContext = builder.context;
        TourDataManager.httpClient = builder.httpClient;
        TourDataManager.tourSqlFile = builder.tourSqlFile;
        TourDataManager.assetFolder = builder.assetFolder;
        TourDataManager.baseUrl = builder.baseUrlSupplier;
        TourDataManager.tourIndex = builder.relativeAssetResolver;
        TourDataManager.executor = builder.executor;
        // Mode 0 is MODE_PRIVATE. The "asset-metadata" preferences are also where the download
        // test reads the stored md5 values.
        SharedPreferences preferences = context.getSharedPreferences("asset-metadata", 0);
        // The store is given both the preferences for reading and an editor for writing.
        TourDataManager.metadataStore = new SharedPreferencesMetadataStore(preferences, preferences.edit());
        // The file lookup and the stream lookup differ only in their extension resolver factory.
        TourDataManager.fileLookup = new PreferredItemLookup(new ExtensionResolverFactory());
        TourDataManager.streamLookup = new PreferredItemLookup(new HlsExtensionResolverFactory());
        // The catalog is built once per process; closing it makes it open the current file again.
        TourDataManager.getCatalog().close();
        // The repository reads through the reopened catalog. The mappers are passed in the order
        // SqlTourDataRepository's constructor takes them.
        TourDataManager.repository = new SqlTourDataRepository(TourDataManager.getCatalog(),
                new StringListCursorMapper(), new CollectionCursorMapper(), new AssetListCursorMapper(),
                new ItemListCursorMapper(), new NodeCursorMapper(), new LocationCursorMapper(),
                new SubjectCursorMapper(), new MetadataCursorMapper(), new PersonCursorMapper(),
                new DurationCursorMapper(), new BookCursorMapper());
    }

    /**
     * Private, because the class is used only through its static members.
     */
    private TourDataWiring() {
    }
}
