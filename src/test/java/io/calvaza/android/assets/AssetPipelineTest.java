package io.calvaza.android.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.assets.source.ManifestCopyTask;
import io.calvaza.android.assets.source.SettingsCopyTask;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.d.parse.FileHasher;
import io.calvaza.android.d.parse.ManifestParser;
import io.calvaza.android.d.parse.UriListParser;
import io.calvaza.android.d.schema.LoadStep;
import io.calvaza.android.d.source.FileTasks;
import io.calvaza.android.d.source.Suppliers;
import io.calvaza.android.task.DeleteFilesTask;
import io.calvaza.android.task.FileMover;
import io.calvaza.android.task.FileResourceList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Completable;
import rx.Observable;
import rx.functions.Action0;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class AssetPipelineTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private File served;
    private File cache;
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startContentServer() throws IOException {
        served = folder.newFolder("server");
        cache = new File(folder.getRoot(), "cache");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            File file = new File(served, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopContentServer() {
        server.stop(0);
    }

    private AssetSources.Builder builder(LoadStep... steps) {
        AssetSources.Builder builder = new AssetSources.Builder(RuntimeEnvironment.getApplication());
        builder.cacheRoot = Suppliers.constant(cache);
        builder.loadSteps.addAll(Arrays.asList(steps));
        // The bundled manifest names the content server's usual port; this server has a free one.
        final int port = server.getAddress().getPort();
        builder.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(request.url().newBuilder().port(port).build()).build());
        }).build();
        return builder;
    }

    /** The asset part of CalvazaApplication.onCreate, with the real RxJava names. */
    private static Observable<LoadStep> loadingChain(AssetSources.Builder builder) {
        AssetSources.context = builder.context;
        AssetSources.pendingManifestFile = Suppliers.pendingOf(AssetSources.manifestFile = Suppliers.child(
                builder.cacheRoot, "manifest.json"));
        AssetSources.pendingSettingsFile = Suppliers.pendingOf(AssetSources.settingsFile = Suppliers.child(
                builder.cacheRoot, "settings.json"));
        AssetSources.pendingSettingsAssetsFolder = Suppliers.pendingOf(AssetSources.settingsAssetsFolder = Suppliers.child(
                builder.cacheRoot, "assets/settings"));
        AssetSources.pendingInventoryFolder = Suppliers.pendingOf(AssetSources.inventoryFolder = Suppliers.child(
                builder.cacheRoot, "assets/inventory"));
        AssetSources.pendingTourSqlFile = Suppliers.pendingOf(AssetSources.tourSqlFile = Suppliers.child(
                builder.cacheRoot, "toursql.sqlite"));
        AssetSources.pendingAssetDefinitionFile = Suppliers.pendingOf(AssetSources.assetDefinitionFile = Suppliers.child(
                builder.cacheRoot, "assets.json"));
        AssetSources.serviceConfig = new ServiceConfig(AssetSources.manifestFile);
        AssetSources.definitionLoader = new AssetDefinitionLoader(AssetSources.assetDefinitionFile,
                new ManifestParser(AssetSources.serviceConfig, new UriListParser()));
        AssetSources.catalog = new AssetCatalog(AssetSources.definitionLoader, AssetSources.settingsFile,
                AssetSources.pendingSettingsAssetsFolder, new FileHasher(), builder.catalogConfig);

        File[] pendingFiles = {AssetSources.pendingManifestFile.get(), AssetSources.pendingSettingsFile.get(),
                AssetSources.pendingTourSqlFile.get(), AssetSources.pendingAssetDefinitionFile.get(),
                AssetSources.pendingSettingsAssetsFolder.get(), AssetSources.pendingInventoryFolder.get()};
        Completable deletePendingFiles = Completable.defer(new DeleteFilesTask(pendingFiles));
        String manifestPath = builder.assetPath + (builder.staging ? "/manifest.staging.json" : "/manifest.json");
        Observable<LoadStep> manifestStep = Completable.defer(new ManifestCopyTask(AssetSources.manifestFile,
                builder.assetManager, manifestPath)).doOnCompleted(new CompletionTracker())
                .andThen(Observable.just(LoadStep.INIT_MANIFEST));
        Observable<LoadStep> initialSteps = deletePendingFiles.andThen(manifestStep)
                .concatWith(builder.loadSteps.contains(LoadStep.INIT_TOURSQL)
                        ? FileTasks.copyFromAssets(AssetSources.tourSqlFile, builder.assetPath + "/toursql.sqlite",
                                builder.assetManager).andThen(Observable.just(LoadStep.INIT_TOURSQL))
                        : Observable.<LoadStep>empty())
                .concatWith(builder.loadSteps.contains(LoadStep.INIT_ASSET_DEFINITION)
                        ? FileTasks.copyFromAssets(AssetSources.assetDefinitionFile, builder.assetPath + "/assets.json",
                                builder.assetManager).andThen(Observable.just(LoadStep.INIT_ASSET_DEFINITION))
                        : Observable.<LoadStep>empty());
        Observable<LoadStep> settingsStep = builder.loadSteps.contains(LoadStep.INIT_SETTINGS)
                ? FileTasks.copyFromAssets(AssetSources.settingsFile, builder.assetPath + "/settings.json",
                        builder.assetManager)
                .andThen(Completable.defer(new SettingsCopyTask(AssetSources.settingsAssetsFolder,
                        builder.assetManager, builder.assetPath + "/settings-assets")))
                .andThen(Observable.just(LoadStep.INIT_SETTINGS))
                : Observable.<LoadStep>empty();
        @SuppressWarnings("unchecked")
        Observable<LoadStep> allSteps = initialSteps.concatWith(settingsStep)
                .concatWith(Observable.defer(new ManifestSync(builder)))
                .concatWith(Observable.defer(new SettingsSync(builder)))
                .concatWith(Observable.defer(new TourSqlSync(builder)))
                .concatWith(Observable.defer(new AssetDefinitionSync(builder)))
                .concatWith(Observable.defer(new InventorySync(builder)));
        Action0[] pendingMoves = {FileMover.move(AssetSources.pendingManifestFile, AssetSources.manifestFile),
                FileMover.move(AssetSources.pendingSettingsFile, AssetSources.settingsFile),
                FileMover.move(AssetSources.pendingTourSqlFile, AssetSources.tourSqlFile),
                FileMover.move(AssetSources.pendingAssetDefinitionFile, AssetSources.assetDefinitionFile),
                FileMover.move(AssetSources.pendingSettingsAssetsFolder, AssetSources.settingsAssetsFolder),
                FileMover.move(AssetSources.pendingInventoryFolder, AssetSources.inventoryFolder)};
        return AssetSources.pending = allSteps.doOnCompleted(new FileResourceList(Arrays.asList(pendingMoves)));
    }

    private static byte[] bundled(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/" + path)) {
            return IOUtils.toByteArray(in);
        }
    }

    private void serve(String path, byte[] content) throws IOException {
        FileUtils.writeByteArrayToFile(new File(served, path), content);
    }

    private static byte[] read(Supplier<File> file) throws IOException {
        return Files.readAllBytes(file.get().toPath());
    }

    @Test
    public void startCopiesBundledFilesThenTakesTheServersNewerFiles() throws Exception {
        byte[] serverDefinitions = new String(bundled("assets.json"), StandardCharsets.UTF_8)
                .replace("en_GB", "fr_FR").getBytes(StandardCharsets.UTF_8);
        serve("assets.json", serverDefinitions);
        serve("toursql.sqlite", "tour database from the server".getBytes(StandardCharsets.UTF_8));
        // The steps CalvazaApplication lists, but INIT_TOURSQL: the bundled toursql.sqlite comes
        // with the tour-database part.
        Observable<LoadStep> loading = loadingChain(builder(LoadStep.INIT_SETTINGS, LoadStep.TOURSQL,
                LoadStep.INIT_ASSET_DEFINITION, LoadStep.ASSET_DEFINITION));

        List<LoadStep> steps = loading.toList().toBlocking().single();

        assertEquals(Arrays.asList(LoadStep.INIT_MANIFEST, LoadStep.INIT_ASSET_DEFINITION, LoadStep.INIT_SETTINGS,
                LoadStep.TOURSQL, LoadStep.ASSET_DEFINITION), steps);
        assertEquals(Arrays.asList("/toursql.sqlite", "/assets.json"), requested);
        assertArrayEquals(bundled("manifest.json"), read(AssetSources.manifestFile));
        assertArrayEquals(bundled("settings.json"), read(AssetSources.settingsFile));
        assertArrayEquals(bundled("settings-assets/logo"),
                Files.readAllBytes(new File(AssetSources.settingsAssetsFolder.get(), "logo").toPath()));
        assertArrayEquals(serverDefinitions, read(AssetSources.assetDefinitionFile));
        assertEquals("tour database from the server", new String(read(AssetSources.tourSqlFile), StandardCharsets.UTF_8));
        assertFalse(AssetSources.pendingTourSqlFile.get().exists());
        assertFalse(AssetSources.pendingAssetDefinitionFile.get().exists());
        assertEquals("fr_FR", AssetSources.definitionLoader.load().toBlocking().first().title);
    }

    @Test
    public void settingsAssetsAreFetchedOnlyWhenTheirMd5Differs() throws Exception {
        loadingChain(builder());
        FileUtils.writeByteArrayToFile(AssetSources.manifestFile.get(), bundled("manifest.json"));
        AssetSources.serviceConfig.reload();
        FileUtils.writeByteArrayToFile(AssetSources.assetDefinitionFile.get(), bundled("assets.json"));
        FileUtils.writeStringToFile(AssetSources.settingsFile.get(),
                "{\"header\":{\"logo\":\"wzasset://logo\"},\"map\":[\"wzasset://marker\",\"wzasset://logo\"]}");
        File target = AssetSources.pendingSettingsAssetsFolder.get();
        FileUtils.writeByteArrayToFile(new File(target, "logo"), bundled("settings-assets/logo"));
        FileUtils.writeStringToFile(new File(target, "marker"), "stale");
        serve("settings-assets/marker", bundled("settings-assets/marker"));

        Observable.defer(new InventorySync(builder(LoadStep.SETTINGS_ASSETS))).toBlocking().last();

        assertEquals(Collections.singletonList("/settings-assets/marker"), requested);
        assertArrayEquals(bundled("settings-assets/marker"), Files.readAllBytes(new File(target, "marker").toPath()));

        FileUtils.writeStringToFile(AssetSources.settingsFile.get(), "{\"x\":\"wzasset://undefined\"}");
        try {
            Observable.defer(new InventorySync(builder(LoadStep.SETTINGS_ASSETS))).toBlocking().last();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("missing asset from definition: undefined", e.getMessage());
        }
    }

    @Test
    public void pendingFilesAndFoldersReplaceTheFinalOnes() throws Exception {
        Supplier<File> finalFile = Suppliers.constant(new File(cache, "toursql.sqlite"));
        Supplier<File> finalFolder = Suppliers.constant(new File(cache, "assets/settings"));
        FileUtils.writeStringToFile(finalFile.get(), "old");
        FileUtils.writeStringToFile(new File(finalFolder.get(), "logo"), "old");
        FileUtils.writeStringToFile(Suppliers.pendingOf(finalFile).get(), "new");
        FileUtils.writeStringToFile(new File(Suppliers.pendingOf(finalFolder).get(), "logo"), "new");
        Supplier<File> absent = Suppliers.constant(new File(cache, "none"));

        new FileResourceList(Arrays.asList(FileMover.move(Suppliers.pendingOf(finalFile), finalFile),
                FileMover.move(Suppliers.pendingOf(finalFolder), finalFolder),
                FileMover.move(Suppliers.pendingOf(absent), absent))).call();

        assertEquals("new", FileUtils.readFileToString(finalFile.get()));
        assertEquals("new", FileUtils.readFileToString(new File(finalFolder.get(), "logo")));
        assertFalse(Suppliers.pendingOf(finalFile).get().exists());
        assertFalse(Suppliers.pendingOf(finalFolder).get().exists());
        assertFalse(absent.get().exists());
    }

    @Test
    public void manifestWithoutAKeyFailsItsStep() throws Exception {
        File manifest = folder.newFile("manifest.json");
        FileUtils.writeStringToFile(manifest, "{\"service\":{\"urlbase\":\"http://localhost/\"}}");
        AssetSources.serviceConfig = new ServiceConfig(Suppliers.constant(manifest));
        String[] expected = {"cannot retrieve settings.path", "cannot retrieve contents.toursql.path",
                "cannot retrieve assets.path"};
        Object[] steps = {new SettingsSync(builder(LoadStep.SETTINGS)), new TourSqlSync(builder(LoadStep.TOURSQL)),
                new AssetDefinitionSync(builder(LoadStep.ASSET_DEFINITION))};
        for (int i = 0; i < steps.length; i++) {
            try {
                ((rx.functions.Func0<?>) steps[i]).call();
                fail(expected[i]);
            } catch (ParseException e) {
                assertEquals(expected[i], e.getMessage());
            }
        }
        FileUtils.writeStringToFile(manifest, "{\"settings\":{\"path\":\"settings.json\"}}");
        AssetSources.serviceConfig.reload();
        try {
            AssetSources.serviceConfig.resolveUrl("settings.json");
            fail();
        } catch (ParseException e) {
            assertEquals("cannot retrieve service.urlbase", e.getMessage());
        }
        assertTrue(requested.isEmpty());
    }
}
