/*
 * Runs the file loaders against a local HTTP server started for each test. The handler answers
 * each request with the next queued body, sends 404 for paths under /missing/, and holds large
 * bodies until two requests are in flight so parallel downloads overlap. store maps each url to a
 * file under the temporary folder, and await subscribes and pumps the main looper until the
 * observable ends. The tests cover dispatch through the loader chain, an error status, two
 * concurrent downloads and zip unpacking.
 */
package io.calvaza.app.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.common.Converter;
import io.calvaza.app.data.download.FileDownloader;

import java.io.ByteArrayOutputStream;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;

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

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class FileLoaderChainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server handles requests on pool threads.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Bodies are queued before the requests and taken in arrival order, one per request; a request
     * with none queued makes remove(0) throw inside the handler.
     */
    private final List<byte[]> bodies = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * One count per large body requested; both must arrive before either is answered.
     */
    private final CountDownLatch bothAsked = new CountDownLatch(2);

    /** Url to a file under the temp folder, named after the url. */
    private final Converter<String, File> store = new Converter<String, File>() {
        @Override
        public File convert(String url) {
            // The name is the hex of url.hashCode(), so the same url always maps to the same file.
            return new File(folder.getRoot(), "store/" + Integer.toHexString(url.hashCode()));
        }
    };

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the address it returns.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = bodies.remove(0);
            if (body.length > 1 << 20) {
                // large bodies are sent once both are asked for, so their downloads overlap
                bothAsked.countDown();
                try {
                    // Bounded to five seconds so a lone large request is still answered.
                    bothAsked.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // The content length is the body length, for the 404 answer too.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing/") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool lets both held handlers wait at once; with a single thread the second
        // request would sit queued until the first one's wait timed out.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        new File(folder.getRoot(), "store").mkdirs();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The loaders hand their result to the main thread, so the main looper runs while waiting. */
    private static <T> TestSubscriber<T> await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // At most 500 turns of 10 ms, about five seconds; a timeout is not reported here, so a
        // caller's get(0) on empty events fails instead.
        for (int i = 0; i < 500 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream finishes the archive before its bytes are taken.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void assetFileAndHttpUrlsEachReachTheirLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The chain FileDownloaderFactory builds.
        FileDownloader loader = new AssetFileLoader(app.getAssets(), store,
                new FileUriLoader(new HttpFileLoader(new OkHttpClient(), store)));
        bodies.add("from the server".getBytes(StandardCharsets.UTF_8));

        File asset = await(loader.download("file:///android_asset/data/manifest.json")).getOnNextEvents().get(0);
        File local = await(loader.download("file:///some/local/file.mp3")).getOnNextEvents().get(0);
        File remote = await(loader.download(base + "/files/text.txt")).getOnNextEvents().get(0);

        try (InputStream in = app.getAssets().open("data/manifest.json")) {
            assertArrayEquals(IOUtils.toByteArray(in), Files.readAllBytes(asset.toPath()));
        }
        assertEquals(new File("/some/local/file.mp3"), local);
        assertEquals("from the server", new String(Files.readAllBytes(remote.toPath()), StandardCharsets.UTF_8));
        // Only the http url reached the server; the asset and file urls were answered without a
        // request.
        assertEquals(Collections.singletonList("/files/text.txt"), requested);
    }

    @Test
    public void anErrorStatusFailsTheDownloadAndTwoDownloadsAtOnceKeepTheirBytesApart() throws Exception {
        FileDownloader loader = new HttpFileLoader(new OkHttpClient(), store);
        bodies.add("no such file".getBytes(StandardCharsets.UTF_8));
        TestSubscriber<File> missing = await(loader.download(base + "/missing/audio.mp3"));
        assertTrue(missing.getOnErrorEvents().get(0) instanceof IOException);
        assertTrue(missing.getOnNextEvents().isEmpty());

        // Sixteen MiB each, above the 1 MiB threshold, so each handler holds its response until
        // the other request has arrived.
        byte[] a = new byte[16 << 20], b = new byte[16 << 20];
        Arrays.fill(a, (byte) 'a');
        Arrays.fill(b, (byte) 'b');
        bodies.add(a);
        bodies.add(b);
        // merge subscribes to both downloads at once, so the two requests are in flight together.
        List<File> files = await(Observable.merge(loader.download(base + "/a.mp4"), loader.download(base + "/b.mp4"))).getOnNextEvents();
        byte[] first = Files.readAllBytes(files.get(0).toPath()), second = Files.readAllBytes(files.get(1).toPath());
        // each file holds one body whole, whichever request the server answered first
        assertTrue(Arrays.equals(first, a) && Arrays.equals(second, b) || Arrays.equals(first, b) && Arrays.equals(second, a));
    }

    @Test
    public void zipIsUnpackedButNoEntryLeavesItsFolder() throws Exception {
        // The zip loader fetches through HttpFileLoader and unpacks the archive into a folder it
        // returns.
        FileDownloader loader = new ZipFileLoader(new HttpFileLoader(new OkHttpClient(), store), store);
        bodies.add(zip("index.html", "<html/>", "css/site.css", "body{}"));
        bodies.add(zip("index.html", "<html/>", "../escaped.txt", "x"));

        File book = await(loader.download(base + "/book.zip")).getOnNextEvents().get(0);
        TestSubscriber<File> refused = await(loader.download(base + "/bad.zip"));

        assertEquals("<html/>", new String(Files.readAllBytes(new File(book, "index.html").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(book, "css/site.css").isFile());
        assertTrue(refused.getOnErrorEvents().get(0) instanceof IOException);
        // The entry named ../escaped.txt must not be written into store, and the whole download
        // fails with an IOException.
        assertFalse(new File(folder.getRoot(), "store/escaped.txt").exists());
    }
}
