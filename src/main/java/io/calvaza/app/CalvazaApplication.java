/*
 * Sets up the app's process-wide state at startup by filling static fields of configuration
 * holders, then registers activity lifecycle callbacks and a notification receiver.
 * attachBaseContext runs first and sets the application holder and two folder suppliers. onCreate
 * then configures the UI and map globals, the asset pipeline, the database, analytics, the player,
 * styling and tour data. The order matters because later steps read fields set by earlier ones:
 * the shared HTTP client, the AssetSources file suppliers, Analytics.eventSink,
 * PlayerConfig.positionStore and UiConfig.styleProvider. The asset pipeline is only assembled here
 * as a lazy Rx chain stored in AssetSources.pending, and nothing in this class subscribes to it.
 * onTrimMemory reports critical memory pressure as a statistics event.
 */
package io.calvaza.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import io.calvaza.android.assets.AssetCatalog;
import io.calvaza.android.assets.AssetDefinitionLoader;
import io.calvaza.android.assets.AssetDefinitionSync;
import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.assets.CompletionTracker;
import io.calvaza.android.assets.InventorySync;
import io.calvaza.android.assets.ManifestSync;
import io.calvaza.android.assets.ServiceConfig;
import io.calvaza.android.assets.SettingsSync;
import io.calvaza.android.assets.TourSqlSync;
import io.calvaza.android.d.parse.FileHasher;
import io.calvaza.android.d.parse.ManifestParser;
import io.calvaza.android.d.parse.UriListParser;
import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.FileTasks;
import io.calvaza.android.assets.source.ManifestCopyTask;
import io.calvaza.android.assets.source.SettingsCopyTask;
import io.calvaza.android.d.source.Suppliers;
import io.calvaza.android.task.DeleteFilesTask;
import io.calvaza.android.task.FileMover;
import io.calvaza.android.task.FileResourceList;
import io.calvaza.android.database.DatabaseHelper;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.uri.lookup.PreferredItemLookup;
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
import io.calvaza.android.manager.tourdata.extensions.ExtensionResolverFactory;
import io.calvaza.android.manager.tourdata.extensions.HlsExtensionResolverFactory;
import io.calvaza.android.manager.tourdata.f.b.SharedPreferencesMetadataStore;
import io.calvaza.android.manager.tourdata.repository.SqlTourDataRepository;
import io.calvaza.android.map.MapGlobals;
import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.overlay.OverlayHandler;
import io.calvaza.android.rulesengine.platform.intent.LaunchIntents;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.style.ViewStyler;
import io.calvaza.android.style.json.FileJsonSource;
import io.calvaza.android.style.json.JsonStyleProvider;
import io.calvaza.android.parsing.AlignmentConverter;
import io.calvaza.android.parsing.ColonToDashConverter;
import io.calvaza.android.parsing.ColorParser;
import io.calvaza.android.parsing.GeometryParser;
import io.calvaza.android.parsing.TextStyleParser;
import io.calvaza.android.parsing.TypefaceLoader;
import io.calvaza.android.parsing.UriResolver;
import io.calvaza.android.ui.AppHolder;
import io.calvaza.android.ui.Config;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.activities.lifecycle.AudioStopCallbacks;
import io.calvaza.app.activities.lifecycle.BeaconCallbacks;
import io.calvaza.app.activities.lifecycle.CameraPermissionCallbacks;
import io.calvaza.app.activities.lifecycle.GpsCallbacks;
import io.calvaza.app.activities.lifecycle.InactivityCallbacks;
import io.calvaza.app.activities.lifecycle.MediaResumeCallbacks;
import io.calvaza.app.activities.lifecycle.NavigationStackCallbacks;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.activities.lifecycle.PendingIntentCallbacks;
import io.calvaza.app.activities.lifecycle.SplashCallbacks;
import io.calvaza.app.activities.lifecycle.StoragePermissionCallbacks;
import io.calvaza.app.content.intent.DefaultIntentFactory;
import io.calvaza.app.filter.AnnotationPredicate;
import io.calvaza.app.filter.MenuActivityPredicate;
import io.calvaza.app.factory.ObjDirSupplier;
import io.calvaza.app.factory.MigrationCallback;
import io.calvaza.app.inject.DefaultSupplier;
import io.calvaza.app.inject.DefaultValueProvider;
import io.calvaza.app.factory.Downloaders;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.inject.device.DisplayInfoFactory;
import io.calvaza.app.inject.network.HttpClientProvider;
import io.calvaza.app.inject.registry.ProviderRegistry;
import io.calvaza.app.inject.repository.ServerUrlProviderFactory;
import io.calvaza.app.j.rules.RulesComponents;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.tourdata.TourDataHolder.TourSetLoaderSupplier;
import io.calvaza.app.loader.interceptor.LoaderInterceptor;
import io.calvaza.app.providers.CollectUrlProvider;
import io.calvaza.app.providers.UserLocationImageProvider;
import io.calvaza.app.identity.RandomUuidSupplier;
import io.calvaza.app.orientation.OrientationResolver;
import io.calvaza.app.receivers.NotificationReceiver;
import io.calvaza.app.resolver.RelativeAssetResolver;
import io.calvaza.app.services.location.DefaultBeaconService;
import io.calvaza.app.services.location.DefaultGpsService;
import io.calvaza.app.session.flag.PreferenceFlag;
import io.calvaza.app.session.queue.BroadcastingQueueIdentifier;
import io.calvaza.app.session.queue.PersistentQueueIdentifier;
import io.calvaza.app.startup.AcceptAllFilter;
import io.calvaza.app.startup.CrashReportingInitializer;
import io.calvaza.app.startup.analytics.StatisticsAnalyticsListener;
import io.calvaza.app.views.media.player.MediaStatisticsListener;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import rx.Completable;
import rx.Observable;
import rx.functions.Action0;

/**
 * Keeps no instance state; all of its work happens in the framework callbacks below, which Android
 * calls in the order attachBaseContext, onCreate, then onTrimMemory whenever memory pressure
 * arises.
 */
public class CalvazaApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Must come first: until the base context is attached, the application's own Context
        // methods have nothing to delegate to, which is why the cache folder below is read from
        // base directly.
        super.attachBaseContext(base);
        // Receivers of the manifest may be built before onCreate (Robolectric builds them there)
        // and their constructors reach the application through AppHolder and the UI folders: the
        // UI data under the cache root and the UI downloads' HTTP cache.
        new AppHolder().setApplication(this);
        // Uses the same supplier type that onCreate later installs as the asset cache root, so UI
        // data and downloaded assets resolve under the same folder.
        AssetSources.uiDir = new ObjDirSupplier();
        // A fixed "default" subfolder of the cache dir, kept apart from the "system" subfolder
        // that holds the HTTP cache, so the two caches never share a directory.
        AssetSources.fileCacheDir = Suppliers.constant(new File(base.getCacheDir(), "default"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Repeats the assignment from attachBaseContext, so everything below that reaches the
        // application through AppHolder sees this instance.
        new AppHolder().setApplication(this);

        // Runs before the rest of the setup, so any failure in the steps below happens after it
        // has been initialized.
        new CrashReportingInitializer().initialize(this);

        OverlayHandler.install(this);

        // The builder only supplies defaults: each needed field is copied into a static field of
        // Config, and the builder itself is not kept.
        final Config.Builder appBuilder = new Config.Builder(this);
        appBuilder.localeSupplier = new DefaultValueProvider();
        Config.cameraDirectory = appBuilder.cameraDirectory;
        Config.bitmapConverter = appBuilder.bitmapConverter;
        // localeSupplier was replaced just above, so Config receives the DefaultValueProvider and
        // not the builder's own default.
        Config.localeSupplier = appBuilder.localeSupplier;
        Config.tagHandler = appBuilder.tagHandler;

        // Same pattern as Config: values set on or defaulted by the builder are copied into
        // MapGlobals statics, and idSupplier and tileSource keep the builder's defaults.
        final MapGlobals.Builder mapBuilder = new MapGlobals.Builder(getApplicationContext());
        mapBuilder.locationProvider = ProviderRegistry.getInstance();
        mapBuilder.titleSupplier = new UserLocationImageProvider();
        mapBuilder.showLocateMe = true;
        mapBuilder.imageLoader = Downloaders.getPicasso();
        MapGlobals.locationProvider = mapBuilder.locationProvider;
        MapGlobals.imageLoader = mapBuilder.imageLoader;
        MapGlobals.defaultTitleSupplier = mapBuilder.titleSupplier;
        MapGlobals.defaultIdSupplier = mapBuilder.idSupplier;
        MapGlobals.tileSource = mapBuilder.tileSource;
        // osmdroid sends this value as the HTTP User-Agent when it fetches map tiles, so tile
        // requests carry the app's package name.
        org.osmdroid.config.Configuration.getInstance().setUserAgentValue(getPackageName());

        // loadSteps chooses the optional startup copies: the chain below checks it with contains,
        // and the whole builder is also handed to each sync stage.
        final AssetSources.Builder assetSourcesBuilder = new AssetSources.Builder(AppContext.getContext());
        assetSourcesBuilder.cacheRoot = new ObjDirSupplier();
        assetSourcesBuilder.loadSteps.add(LoadStep.INIT_SETTINGS);
        assetSourcesBuilder.loadSteps.add(LoadStep.INIT_TOURSQL);
        assetSourcesBuilder.loadSteps.add(LoadStep.TOURSQL);
        assetSourcesBuilder.loadSteps.add(LoadStep.INIT_ASSET_DEFINITION);
        assetSourcesBuilder.loadSteps.add(LoadStep.ASSET_DEFINITION);

        // Lazily creates the shared HTTP client with its disk cache.
        if (HttpClientProvider.httpClient == null) {
            // The interceptor is added before build(), so every request sent through the shared
            // client passes through it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new LoaderInterceptor());
            // The cache object is created only once and is reused if a client ever has to be
            // rebuilt.
            if (HttpClientProvider.cache == null) {
                File cacheDirectory = new File(AppContext.getContext().getCacheDir(), "system");
                // Cache takes its maximum size in bytes: 12582912 is 12 × 1024 × 1024, so 12 MiB
                // under cacheDir/system.
                HttpClientProvider.cache = new Cache(cacheDirectory, 12582912L);
            }
            // A single client with a 20 second connect timeout and a one-minute read timeout,
            // shared by the asset syncs, the player and tour data below.
            HttpClientProvider.httpClient = builder.cache(HttpClientProvider.cache).connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(1L, TimeUnit.MINUTES).build();
        }
        assetSourcesBuilder.httpClient = HttpClientProvider.httpClient;

        AssetSources.context = assetSourcesBuilder.context;
        // Each of these statements sets two fields at once. The inner assignment stores the final
        // location as a child of the cache root, for example cacheRoot/manifest.json. pendingOf
        // then derives the matching pending supplier from it, and that location is where new data
        // sits until the moves at the end of the chain.
        AssetSources.pendingManifestFile = Suppliers.pendingOf(AssetSources.manifestFile = Suppliers.child(
                assetSourcesBuilder.cacheRoot, "manifest.json"));
        AssetSources.pendingSettingsFile = Suppliers.pendingOf(AssetSources.settingsFile = Suppliers.child(
                assetSourcesBuilder.cacheRoot, "settings.json"));
        AssetSources.pendingSettingsAssetsFolder = Suppliers.pendingOf(AssetSources.settingsAssetsFolder = Suppliers.child(
                assetSourcesBuilder.cacheRoot, "assets/settings"));
        AssetSources.pendingInventoryFolder = Suppliers.pendingOf(AssetSources.inventoryFolder = Suppliers.child(
                assetSourcesBuilder.cacheRoot, "assets/inventory"));
        AssetSources.pendingTourSqlFile = Suppliers.pendingOf(AssetSources.tourSqlFile = Suppliers.child(
                assetSourcesBuilder.cacheRoot, "toursql.sqlite"));
        AssetSources.pendingAssetDefinitionFile = Suppliers.pendingOf(AssetSources.assetDefinitionFile = Suppliers.child(
                assetSourcesBuilder.cacheRoot, "assets.json"));
        // The service config and manifest parser both read the manifest through its final
        // supplier, not the pending one.
        AssetSources.serviceConfig = new ServiceConfig(AssetSources.manifestFile);
        AssetSources.definitionLoader = new AssetDefinitionLoader(AssetSources.assetDefinitionFile,
                new ManifestParser(AssetSources.serviceConfig, new UriListParser()));
        AssetSources.catalog = new AssetCatalog(AssetSources.definitionLoader, AssetSources.settingsFile,
                AssetSources.pendingSettingsAssetsFolder, new FileHasher(), assetSourcesBuilder.catalogConfig);

        // get() is called now, during onCreate, so these six paths are resolved at startup even
        // though deleting them waits until the chain is subscribed.
        File[] pendingFiles = {AssetSources.pendingManifestFile.get(), AssetSources.pendingSettingsFile.get(),
                AssetSources.pendingTourSqlFile.get(), AssetSources.pendingAssetDefinitionFile.get(),
                AssetSources.pendingSettingsAssetsFolder.get(), AssetSources.pendingInventoryFolder.get()};
        // defer means the deletion runs only when the chain is subscribed, and it runs again on
        // each new subscription.
        Completable deletePendingFiles = Completable.defer(new DeleteFilesTask(pendingFiles));
        // With staging off the path is assetPath + "/manifest.json"; with staging on it is
        // assetPath + "/manifest.staging.json", so the copied file differs but always lands at the
        // same manifestFile.
        String manifestPath = new StringBuilder().append(assetSourcesBuilder.assetPath)
                .append(assetSourcesBuilder.staging ? "/manifest.staging.json" : "/manifest.json")
                .toString();
        Completable copyManifest = Completable.defer(new ManifestCopyTask(AssetSources.manifestFile, assetSourcesBuilder.assetManager, manifestPath));
        // The tracker is an action run when the manifest copy completes; it does not run if the
        // copy fails.
        CompletionTracker completionTracker = new CompletionTracker();
        // INIT_MANIFEST is emitted only after the copy completes, so subscribers seeing that step
        // can already read the manifest file.
        Observable<LoadStep> manifestStep = copyManifest.doOnCompleted(completionTracker)
                .andThen(Observable.just(LoadStep.INIT_MANIFEST));
        // The order is: delete pending files, copy the manifest, emit INIT_MANIFEST, then the
        // optional tour database and asset definition copies. A step missing from loadSteps
        // becomes an empty Observable, so concatWith adds nothing for it. With the list built
        // above, the chain emits INIT_MANIFEST, INIT_TOURSQL, then INIT_ASSET_DEFINITION.
        Observable<LoadStep> initialSteps = deletePendingFiles.andThen(manifestStep)
                .concatWith(assetSourcesBuilder.loadSteps.contains(LoadStep.INIT_TOURSQL)
                ? FileTasks.copyFromAssets(AssetSources.tourSqlFile, assetSourcesBuilder.assetPath + "/toursql.sqlite",
                        assetSourcesBuilder.assetManager)
                .andThen(Observable.just(LoadStep.INIT_TOURSQL)) : Observable.<LoadStep>empty())
                .concatWith(assetSourcesBuilder.loadSteps.contains(LoadStep.INIT_ASSET_DEFINITION)
                ? FileTasks.copyFromAssets(AssetSources.assetDefinitionFile, assetSourcesBuilder.assetPath + "/assets.json",
                        assetSourcesBuilder.assetManager)
                .andThen(Observable.just(LoadStep.INIT_ASSET_DEFINITION)) : Observable.<LoadStep>empty());
        Observable<LoadStep> settingsStep;
        // INIT_SETTINGS is in loadSteps, so the copy branch is taken; without it, no settings data
        // would be copied from the bundled assets.
        if (assetSourcesBuilder.loadSteps.contains(LoadStep.INIT_SETTINGS)) {
            Completable copySettings = FileTasks.copyFromAssets(AssetSources.settingsFile,
                    assetSourcesBuilder.assetPath + "/settings.json", assetSourcesBuilder.assetManager);
            Supplier<File> settingsAssetsFolder = AssetSources.settingsAssetsFolder;
            String settingsAssetsPath = assetSourcesBuilder.assetPath + "/settings-assets";
            AssetManager settingsAssetManager = assetSourcesBuilder.assetManager;
            // The settings file is copied first, then the settings-assets folder, and only then is
            // INIT_SETTINGS emitted, so that step means both copies are done.
            settingsStep = copySettings.andThen(Completable.defer(new SettingsCopyTask(settingsAssetsFolder, settingsAssetManager,
                    settingsAssetsPath))).andThen(Observable.just(LoadStep.INIT_SETTINGS));
        } else {
            settingsStep = Observable.empty();
        }
        // concatWith subscribes to each stage only after the previous one completes. Each sync is
        // deferred, so it is created when its turn comes, after all the bundled copies exist. An
        // error in any stage ends the chain, and later stages never run.
        Observable<LoadStep> allSteps = initialSteps.concatWith(settingsStep).concatWith(Observable.defer(new ManifestSync(assetSourcesBuilder)))
                .concatWith(Observable.defer(new SettingsSync(assetSourcesBuilder))).concatWith(Observable.defer(new TourSqlSync(assetSourcesBuilder)))
                .concatWith(Observable.defer(new AssetDefinitionSync(assetSourcesBuilder)))
                .concatWith(Observable.defer(new InventorySync(assetSourcesBuilder)));
        // Six moves, one for each pending supplier, each pairing a pending location with the final
        // supplier it was derived from.
        Action0[] pendingMoves = {FileMover.move(AssetSources.pendingManifestFile, AssetSources.manifestFile),
                FileMover.move(AssetSources.pendingSettingsFile, AssetSources.settingsFile),
                FileMover.move(AssetSources.pendingTourSqlFile, AssetSources.tourSqlFile),
                FileMover.move(AssetSources.pendingAssetDefinitionFile, AssetSources.assetDefinitionFile),
                FileMover.move(AssetSources.pendingSettingsAssetsFolder, AssetSources.settingsAssetsFolder),
                FileMover.move(AssetSources.pendingInventoryFolder, AssetSources.inventoryFolder)};
        // doOnCompleted runs the moves only after every stage has completed normally. If any stage
        // errors, the pending data is not moved over the final files. The chain is stored here,
        // not subscribed.
        AssetSources.pending = allSteps.doOnCompleted(new FileResourceList(Arrays.asList(pendingMoves)));

        // Must run before anything opens the database; the migration callback handles an existing
        // database file with the same name.
        DatabaseHelper.init(this, new MigrationCallback(), "calvaza.db");

        final Analytics.Config analyticsConfig = new Analytics.Config();
        // The files dir is used rather than the cache dir, so Android does not clear stored
        // analytics data when it frees cache space.
        analyticsConfig.storageDir = new File(AppContext.getContext().getFilesDir(), "wz.analytics");
        // The URL provider gets a preference store as well as a fixed collect URL.
        analyticsConfig.collectUrlProvider = new CollectUrlProvider(PreferenceStoreFactory.createStore(),
                "https://analytics.example/rest/collect");
        // Must stay before the player setup, the inactivity callbacks and onTrimMemory, which all
        // read Analytics.eventSink.
        Analytics.init(this, analyticsConfig);

        final PlayerConfig.Builder playerConfigBuilder = new PlayerConfig.Builder();
        playerConfigBuilder.playbackListener = new MediaStatisticsListener(Analytics.eventSink);
        // Called after the block above has set HttpClientProvider.httpClient.
        playerConfigBuilder.httpClient = HttpClientProvider.getHttpClient();
        PlayerConfig.init(this, playerConfigBuilder);

        final UiConfig.ConfigBuilder uiConfigBuilder = new UiConfig.ConfigBuilder(getApplicationContext());
        uiConfigBuilder.sectionName = new DefaultValueProvider();
        uiConfigBuilder.settingsFile = AssetSources.settingsFile;
        uiConfigBuilder.uiDirectory = AssetSources.settingsAssetsFolder;
        // One ColorParser is shared by the style provider and the text style parser, so colors
        // parse the same way in both.
        ColorParser colorParser = new ColorParser(uiConfigBuilder.logger);
        // Styles are read from AssetSources.settingsFile, the settings.json that the startup chain
        // copies and later replaces through the pending move.
        UiConfig.jsonSource = new FileJsonSource(uiConfigBuilder.settingsFile, uiConfigBuilder.sectionName);
        UiConfig.styleProvider = new JsonStyleProvider(UiConfig.jsonSource, colorParser,
                new GeometryParser(uiConfigBuilder.logger),
                new TextStyleParser(colorParser, uiConfigBuilder.logger),
                new UriResolver(uiConfigBuilder.uiDirectory, new ColonToDashConverter(), uiConfigBuilder.logger),
                new TypefaceLoader(uiConfigBuilder.assets, uiConfigBuilder.typefaces));
        // Stored last because it wraps the style provider assigned just above.
        UiConfig.styler = new ViewStyler(UiConfig.styleProvider, new AlignmentConverter());

        final TourDataManager.Builder tourDataBuilder = new TourDataManager.Builder(getApplicationContext());
        // The base URL is looked up on every get(), so it follows whatever ServerUrlProviderFactory
        // returns at call time.
        tourDataBuilder.baseUrlSupplier = new Supplier() {
            @Override
            public final Object get() {
                return ServerUrlProviderFactory.create().getBaseUrl();
            }
        };
        tourDataBuilder.httpClient = HttpClientProvider.getHttpClient();
        tourDataBuilder.relativeAssetResolver = new RelativeAssetResolver(AssetSources.definitionLoader,
                new TourSetLoaderSupplier(), new DefaultSupplier(), new DefaultSupplier());
        tourDataBuilder.assetFolder = AssetSources.inventoryFolder;
        tourDataBuilder.tourSqlFile = AssetSources.tourSqlFile;
        // All four checks run before any TourDataManager field is assigned.
        TourDataManager.checkNotNull(tourDataBuilder.tourSqlFile, "toursql file should be defined.");
        TourDataManager.checkNotNull(tourDataBuilder.assetFolder, "Asset folder should be defined.");
        TourDataManager.checkNotNull(tourDataBuilder.baseUrlSupplier, "Base url should be defined.");
        TourDataManager.checkNotNull(tourDataBuilder.relativeAssetResolver, "Relative asset resolver should be defined.");
        TourDataManager.appContext = tourDataBuilder.context;
        TourDataManager.httpClient = tourDataBuilder.httpClient;
        TourDataManager.tourSqlFile = tourDataBuilder.tourSqlFile;
        TourDataManager.assetFolder = tourDataBuilder.assetFolder;
        TourDataManager.baseUrl = tourDataBuilder.baseUrlSupplier;
        TourDataManager.tourIndex = tourDataBuilder.relativeAssetResolver;
        // No executor is set on the builder, so TourDataManager receives the builder's default.
        TourDataManager.executor = tourDataBuilder.executor;
        // Private mode, so the preferences belong to this app alone.
        SharedPreferences sharedPreferences = TourDataManager.appContext.getSharedPreferences("asset-metadata", Context.MODE_PRIVATE);
        // The store gets the preferences together with one editor created here and kept for later
        // writes.
        TourDataManager.metadataStore = new SharedPreferencesMetadataStore(sharedPreferences, sharedPreferences.edit());
        // The file and stream lookups differ only in the resolver factory, which is HLS-specific
        // for streams.
        TourDataManager.fileLookup = new PreferredItemLookup(new ExtensionResolverFactory());
        TourDataManager.streamLookup = new PreferredItemLookup(new HlsExtensionResolverFactory());
        // getCatalog() is called only after the fields above are set, and the repository maps
        // query cursors through the eleven mappers passed here.
        TourDataManager.repository = new SqlTourDataRepository(TourDataManager.getCatalog(),
                new StringListCursorMapper(), new CollectionCursorMapper(), new AssetListCursorMapper(),
                new ItemListCursorMapper(), new NodeCursorMapper(), new LocationCursorMapper(),
                new SubjectCursorMapper(), new MetadataCursorMapper(), new PersonCursorMapper(),
                new DurationCursorMapper(), new BookCursorMapper());

        /**
         * Creating all the lifecycle callbacks.
         */
        registerActivityLifecycleCallbacks(new NavigationStackCallbacks(
            new BroadcastingQueueIdentifier(AppContext.getContext(),
                new PersistentQueueIdentifier(PreferenceStoreFactory.createStore(), new RandomUuidSupplier()),
                new DefaultIntentFactory()), new MenuActivityPredicate()));

        // Android calls registered lifecycle callbacks in registration order, so for each activity
        // event the navigation stack callbacks run before this one and the ones after it.
        registerActivityLifecycleCallbacks(new StoragePermissionCallbacks());
        registerActivityLifecycleCallbacks(new SplashCallbacks(RulesRegistry.getScriptHost(), new AcceptAllFilter()));
        registerActivityLifecycleCallbacks(new PendingIntentCallbacks(RulesComponents.createBroadcastRegistrar(), new LaunchIntents()));
        // The preference flag records whether a GPS session is running, stored under its own key,
        // and the intent targets the GPS service these callbacks manage.
        registerActivityLifecycleCallbacks(new GpsCallbacks(new PreferenceFlag(PreferenceStoreFactory.createStore(), "system-is-gps-session-running"), new Intent(AppContext.getContext(), DefaultGpsService.class)));
        // Same pattern as GPS, with a separate preference key and the beacon service's intent, so
        // the two sessions are tracked independently.
        registerActivityLifecycleCallbacks(new BeaconCallbacks(new PreferenceFlag(PreferenceStoreFactory.createStore(), "system-is-beacon-detection-session-running"), new Intent(AppContext.getContext(), DefaultBeaconService.class)));
        // The timeout is 5 × 1000 = 5000 ms; using a handler on the main looper makes its timed
        // callbacks run on the UI thread.
        registerActivityLifecycleCallbacks(new InactivityCallbacks(TimeUnit.SECONDS.toMillis(5L), new Handler(Looper.getMainLooper()), new StatisticsAnalyticsListener(Analytics.eventSink)));
        registerActivityLifecycleCallbacks(new AudioStopCallbacks(AppContext.getContext()));
        // Reads PlayerConfig.positionStore, so PlayerConfig.init must stay above.
        registerActivityLifecycleCallbacks(new MediaResumeCallbacks(PlayerConfig.positionStore));
        registerActivityLifecycleCallbacks(new CameraPermissionCallbacks());
        // Only activities whose class carries the OrientationAware annotation pass the predicate;
        // the resolver uses the style provider set earlier and the device's display info.
        registerActivityLifecycleCallbacks(new OrientationCallbacks(
            new AnnotationPredicate<>(OrientationCallbacks.OrientationAware.class),
            new OrientationResolver(UiConfig.styleProvider, DisplayInfoFactory.create())));

        // Gets a fresh registrar from the same factory used for the pending-intent callbacks, and
        // registers the receiver for the notification action string only.
        RulesComponents.createBroadcastRegistrar()
            .register(new NotificationReceiver(),
                      new IntentFilter("io.calvaza.android.rulesengine.intent.action.SHOW_NOTIFICATION_DEFAULT"));

    }

    @Override
    public void onTrimMemory(int level) {
        // Called first so the framework's own trimming still happens whatever the level.
        super.onTrimMemory(level);
        // Android's trim levels are 5, 10, 15, 20, 40, 60 and 80, and RUNNING_CRITICAL is 15. So
        // the event is sent at 15 and at every higher level, including UI_HIDDEN and the
        // background levels, but not at 5 or 10.
        if(level >= TRIM_MEMORY_RUNNING_CRITICAL){
            EventSink eventSink = Analytics.eventSink;
            StatisticsEvent.EventBuilder eventBuilder = new StatisticsEvent.EventBuilder();
            eventBuilder.action = "memory_warning";
            eventBuilder.category = "system";
            // The event carries only an action and a category, memory_warning in system, and is
            // handed to the sink set up by Analytics.init.
            eventSink.send(eventBuilder.build());
        }
    }
}
