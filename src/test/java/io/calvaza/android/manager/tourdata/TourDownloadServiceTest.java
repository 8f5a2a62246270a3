/*
 * Drives TourDownloadService under Robolectric against a local HTTP server that serves the bundled
 * sample files. It checks which assets a sync fetches, the listener events it reports, the md5
 * values it stores and how URIs resolve afterwards. setUp starts the server, points
 * TourDataWiring.baseUrl at it and rewires TourDataManager before any service is built, because
 * SyncService's constructor calls TourDataManager.createTourSource. The executor runs jobs on the
 * calling thread, so startCommand returns only after the whole sync, and events can be checked
 * right away.
 */
package io.calvaza.android.manager.tourdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.mapping.FileMd5Hasher;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;
import io.calvaza.android.manager.tourdata.service.condition.AllNetworkConditions;
import io.calvaza.android.manager.tourdata.service.listener.ServiceListener;
import io.calvaza.android.manager.tourdata.storage.remote.RetrofitTourDownloader;
import io.calvaza.android.manager.tourdata.sync.TourSyncer;
import io.calvaza.android.manager.tourdata.uri.UriResolver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class TourDownloadServiceTest {

    /** The content server's folder: the bundled sample's tour files. */
    private static final File CONTENT = new File("src/main/assets/data");

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A new server starts for every test on a port the system picks.
     */
    private HttpServer server;
    /**
     * The paths the server was asked for, without the leading slash, in request order.
     */
    private final List<String> requested = new ArrayList<>();
    /**
     * Static because Robolectric builds SyncService through its no-arg constructor. setUp clears
     * it.
     */
    static final List<String> events = new ArrayList<>();

    /** Lists the assets of a tour, as the app's tour index does. */
    private final TourIndexService index = new TourIndexService() {
        @Override
        public Observable<List<String>> listTourIds() {
            // All four asset ids, which the tour-set listing checks against the local files.
            return Observable.just(Arrays.asList("img-lyon", "audio-fourviere-fr", "video-lyon", "img-tableau"));
        }

        @Override
        public Observable<List<String>> listTourIdsIn(String tourId) {
            // The same three ids for any tour; img-tableau is left out, so a tour sync never
            // downloads it.
            return Observable.just(Arrays.asList("img-lyon", "audio-fourviere-fr", "video-lyon"));
        }
    };

    /** A started service running its jobs on the calling thread, as UpdateService does on its pool. */
    public static final class SyncService extends TourDownloadService {
        /**
         * Because the executor runs each command inline, the listener's events are all recorded
         * before startCommand returns.
         */
        public SyncService() {
            super(new TourSyncer(new AllNetworkConditions(), TourDataManager.createTourSource(), new ServiceListener() {
                @Override
                public void onStart(TourDownloadService service, boolean isTourSet, String itemId, int count) {
                    // count is the number of files the sync will fetch: 2 when the image is
                    // already present, 3 when every file is missing.
                    events.add("start " + itemId + " " + count);
                }

                @Override
                public void onProgress(TourDownloadService service, boolean isTourSet, String itemId, TransformedAsset item) {
                    events.add("progress " + item.pid);
                }

                @Override
                public void onFailure(TourDownloadService service, boolean isTourSet, String itemId, Throwable t) {
                    events.add("failure " + t.getMessage());
                }

                @Override
                public void onComplete(TourDownloadService service, boolean isTourSet, String itemId) {
                    events.add("complete " + itemId);
                }
            }), new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            });
        }
    }

    @Before
    public void setUp() throws Exception {
        events.clear();
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Dropping the leading "/" leaves a path relative to CONTENT, for example
            // "tours/lyon.mp4".
            String path = exchange.getRequestURI().getPath().substring(1);
            requested.add(path);
            File file = new File(CONTENT, path);
            if (file.isFile()) {
                // The content length is the file's size. The 404 reply uses -1 to send no body.
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // The URL uses the port the server was actually given, read after it starts.
        TourDataWiring.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        TourDataWiring.wire(RuntimeEnvironment.getApplication(), dir.getRoot(), index);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The process's open file descriptors on the file. */
    public static int openHandles(File file) throws IOException {
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            count += fd.getCanonicalPath().equals(file.getCanonicalPath()) ? 1 : 0;
        }
        return count;
    }

    private static String md5(File file) {
        return new FileMd5Hasher().convert(file);
    }

    /**
     * The extras name the tour and mark it as a single tour rather than a tour set. startCommand
     * then runs the sync to the end before returning.
     */
    private void startSync(String tourId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncService.class)
                .putExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID", tourId)
                .putExtra("io.calvaza.android.manager.tourdata.EXTRA_IS_TOURSET", false);
        Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void downloadsTheChangedFilesOfATourWithProgressAndStoresTheirMd5() throws Exception {
        // The image is copied byte for byte so that its md5 matches the database. The video is
        // overwritten with different bytes, and the audio is left absent.
        File image = new File(TourDataWiring.assetFolder, "tours/lyon.png");
        image.getParentFile().mkdirs();
        Files.copy(new File(CONTENT, "tours/lyon.png").toPath(), image.toPath());
        File video = new File(TourDataWiring.assetFolder, "tours/lyon.mp4");
        Files.write(video.toPath(), "an older cut".getBytes("UTF-8"));

        startSync("tour-lyon-fr");

        // the image is up to date; the missing audio and the changed video are fetched
        assertEquals(Arrays.asList("start tour-lyon-fr 2", "progress audio-fourviere-fr", "progress video-lyon",
                "complete tour-lyon-fr"), events);
        // Only the two changed files are requested, in the order the index lists them.
        assertEquals(Arrays.asList("tours/fourviere-fr.mp3", "tours/lyon.mp4"), requested);
        assertEquals("96272e1431e14dfbd0bc81cf64a66327", md5(video));
        File audio = new File(TourDataWiring.assetFolder, "tours/fourviere-fr.mp3");
        assertEquals("310922122ad0174bb5cb1bc4a32c262a", md5(audio));
        // The downloaded file has no open handle left, so the download stream is closed.
        assertEquals(0, openHandles(audio));
        SharedPreferences metadata = RuntimeEnvironment.getApplication().getSharedPreferences("asset-metadata", 0);
        // Keys take the form "asset-metadata-md5-global-" followed by the asset id. The image was
        // not downloaded, so no md5 is stored for it.
        assertEquals("96272e1431e14dfbd0bc81cf64a66327", metadata.getString("asset-metadata-md5-global-video-lyon", null));
        assertEquals("310922122ad0174bb5cb1bc4a32c262a", metadata.getString("asset-metadata-md5-global-audio-fourviere-fr", null));
        assertNull(metadata.getString("asset-metadata-md5-global-img-lyon", null));

        // a second run finds nothing changed and ends the job without a start
        events.clear();
        startSync("tour-lyon-fr");
        // The second run reports no events at all.
        assertTrue(events.isEmpty());
    }

    @Test
    public void aDownloadedFileResolvesLocallyAndAFileNotDownloadedResolvesOnTheServer() {
        // A sync of the tour downloads the video but not img-tableau, which the tour does not
        // list.
        startSync("tour-lyon-fr");
        UriResolver uris = TourDataManager.createUriResolver();
        TransformedAsset video = TourDataManager.repository.loadLocation("video-lyon").toBlocking().single();
        TransformedAsset painting = TourDataManager.repository.loadLocation("img-tableau").toBlocking().single();

        // The downloaded video resolves to a file URI under the asset folder.
        Uri local = uris.resolve(Scope.GLOBAL, video);
        assertEquals("file", local.getScheme());
        assertEquals(new File(TourDataWiring.assetFolder, "tours/lyon.mp4").getPath(), local.getPath());
        // The painting has no local file, so it resolves to baseUrl plus its path.
        assertEquals(TourDataWiring.baseUrl + "tours/tableau.png", uris.resolve(Scope.GLOBAL, painting).toString());
    }

    @Test
    public void aFileIsChangedWhenItIsMissingOrItsMd5DiffersFromTheDatabase() throws Exception {
        File image = new File(TourDataWiring.assetFolder, "tours/lyon.png");
        image.getParentFile().mkdirs();
        Files.copy(new File(CONTENT, "tours/lyon.png").toPath(), image.toPath());
        // A one-byte tableau.png exists, but its md5 differs from the database's, so it still
        // counts as changed.
        Files.write(new File(TourDataWiring.assetFolder, "tours/tableau.png").toPath(), new byte[] {1});

        List<String> changed = new ArrayList<>();
        // Tour sets are checked against every id from listTourIds; the identical image is the only
        // one left out.
        for (Stamp stamp : TourDataManager.createTourSource().listTourSets().toBlocking().value()) {
            changed.add(String.valueOf(stamp.timestamp));
        }
        // stamps carry the file sizes of audio-fourviere-fr, video-lyon and img-tableau
        assertEquals(Arrays.asList("4511", "7685", "381"), changed);
        // Deciding what has changed compares local files only and requests nothing from the
        // server.
        assertTrue(requested.isEmpty());
    }

    @Test
    public void aFailedDownloadIsReportedAndEndsTheJob() {
        // From here on the server answers every request with 500 and no body.
        server.removeContext("/");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });

        startSync("tour-lyon-fr");

        // Only start and failure are reported. The start counts all three missing files, and the
        // first failure ends the job before any progress or complete event.
        assertEquals(2, events.size());
        assertEquals("start tour-lyon-fr 3", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("failure HTTP 500"));

        // an asset at an absolute URL fails the same way
        AssetFile.Builder file = new AssetFile.Builder();
        // The file gives an absolute url instead of a path relative to baseUrl.
        file.url = TourDataWiring.baseUrl + "tours/lyon.png";
        final AssetFile asset = file.build();
        // The lambda resolver returns the same asset for any scope and location. materialize turns
        // the error into a notification, so first() returns it instead of throwing.
        Throwable failure = new RetrofitTourDownloader(TourDataWiring.baseUrl, new OkHttpClient(), (scope, location) -> asset)
                .download(Scope.GLOBAL, null).materialize().toBlocking().first().getThrowable();
        assertTrue(String.valueOf(failure), String.valueOf(failure).contains("HTTP 500"));
    }
}
