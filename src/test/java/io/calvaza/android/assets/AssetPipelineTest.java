/*
 * Runs the app's asset pipeline under Robolectric against a local HttpServer that serves byte
 * arrays from served by request path and logs every path in requested. The first test drains
 * AssetSources.pending and checks the order of load steps, the files fetched, and that bundled
 * copies are written first and then replaced by the server's. The second gives manifests with
 * missing keys and checks that each sync step fails with a ParseException naming the key, before
 * any request is made. The server starts before each test and stops after it.
 */
package io.calvaza.android.assets;

import static io.calvaza.android.manager.tourdata.TourDownloadServiceTest.openHandles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.d.error.ParseException;
import io.calvaza.android.d.schema.LoadStep;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Func0;

/** The asset pipeline as CalvazaApplication.onCreate joins it, against the content server it names. */
@RunWith(RobolectricTestRunner.class)
public class AssetPipelineTest {

    private HttpServer server;
    private final Map<String, byte[]> served = new HashMap<>();
    /**
     * Synchronized because the server's handler adds to it on its own thread while the test reads
     * it.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startContentServer() throws IOException {
        // the bundled manifest's urlbase: http://127.0.0.1:8080/
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // Unknown paths get 404 with a length of -1, meaning no body; known paths get 200 with
            // the exact body length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange completes the response, so the client is not left waiting.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopContentServer() {
        // Stopping with a delay of 0 releases the port at once, so the next test's server can bind
        // it again.
        server.stop(0);
    }

    private static byte[] bundled(String path) throws IOException {
        // Reads the copy shipped in the app's assets under data/, which the copied files are
        // compared with.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("data/" + path)) {
            return IOUtils.toByteArray(in);
        }
    }

    private static byte[] read(Supplier<File> file) throws IOException {
        return Files.readAllBytes(file.get().toPath());
    }

    @Test
    public void startCopiesBundledFilesThenTakesTheServersNewerFiles() throws Exception {
        // The server's definitions are the bundled ones with en_GB replaced by fr_FR, so the
        // language loaded at the end shows which copy is in place.
        byte[] serverDefinitions = new String(bundled("assets.json"), StandardCharsets.UTF_8)
                .replace("en_GB", "fr_FR").getBytes(StandardCharsets.UTF_8);
        served.put("/assets.json", serverDefinitions);
        served.put("/toursql.sqlite", "tour database from the server".getBytes(StandardCharsets.UTF_8));

        // Blocks until the whole pending sequence completes and collects every step it emitted, in
        // order.
        List<LoadStep> steps = AssetSources.pending.toList().toBlocking().single();

        // The four INIT steps come before the two network steps, and settings and manifest get no
        // network step here.
        assertEquals(Arrays.asList(LoadStep.INIT_MANIFEST, LoadStep.INIT_TOURSQL, LoadStep.INIT_ASSET_DEFINITION,
                LoadStep.INIT_SETTINGS, LoadStep.TOURSQL, LoadStep.ASSET_DEFINITION), steps);
        // Only the tour database and the definitions are fetched, in that order.
        assertEquals(Arrays.asList("/toursql.sqlite", "/assets.json"), requested);
        assertArrayEquals(bundled("manifest.json"), read(AssetSources.manifestFile));
        assertArrayEquals(bundled("settings.json"), read(AssetSources.settingsFile));
        assertArrayEquals(bundled("settings-assets/logo"),
                Files.readAllBytes(new File(AssetSources.settingsAssetsFolder.get(), "logo").toPath()));
        // the server's files replace the bundled ones once every step is done
        assertArrayEquals(serverDefinitions, read(AssetSources.assetDefinitionFile));
        assertEquals("tour database from the server", new String(read(AssetSources.tourSqlFile), StandardCharsets.UTF_8));
        // No pending copy remains once the server's files are in place.
        assertFalse(AssetSources.pendingTourSqlFile.get().exists());
        assertFalse(AssetSources.pendingAssetDefinitionFile.get().exists());
        assertEquals("fr_FR", AssetSources.definitionLoader.load().toBlocking().first().language);
        // Loading the definitions must leave no open handle on their file.
        assertEquals(0, openHandles(AssetSources.assetDefinitionFile.get()));
    }

    @Test
    public void aManifestWithoutAKeyFailsItsStep() throws Exception {
        AssetSources.Builder builder = new AssetSources.Builder(RuntimeEnvironment.getApplication());
        builder.loadSteps.addAll(Arrays.asList(LoadStep.SETTINGS, LoadStep.TOURSQL, LoadStep.ASSET_DEFINITION));
        // A manifest with only service.urlbase, so every path key the steps look up is missing.
        FileUtils.writeStringToFile(AssetSources.manifestFile.get(), "{\"service\":{\"urlbase\":\"http://127.0.0.1:8080/\"}}");
        AssetSources.serviceConfig.reload();
        String[] expected = {"cannot retrieve settings.path", "cannot retrieve contents.toursql.path",
                "cannot retrieve assets.path"};
        // Each step runs on its own and must fail with the message naming the key it needs,
        // matched by index with expected.
        Func0<?>[] steps = {new SettingsSync(builder), new TourSqlSync(builder), new AssetDefinitionSync(builder)};
        for (int i = 0; i < steps.length; i++) {
            try {
                steps[i].call();
                // Reaching fail means the step returned normally; the message says which step it
                // was.
                fail(expected[i]);
            } catch (ParseException e) {
                assertEquals(expected[i], e.getMessage());
            }
        }
        // The reverse case: settings.path is present but service.urlbase is not, so resolving any
        // url fails.
        FileUtils.writeStringToFile(AssetSources.manifestFile.get(), "{\"settings\":{\"path\":\"settings.json\"}}");
        AssetSources.serviceConfig.reload();
        try {
            AssetSources.serviceConfig.resolveUrl("settings.json");
            fail();
        } catch (ParseException e) {
            assertEquals("cannot retrieve service.urlbase", e.getMessage());
        }
        // No step got as far as a request, since each failed while reading the manifest.
        assertTrue(requested.isEmpty());
    }
}
