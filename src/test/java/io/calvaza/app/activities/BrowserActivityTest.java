/*
 * Robolectric tests of BrowserActivity. Before each test, a local HTTP server on a free loopback
 * port serves one zipped HTML page, and a ScreenTestSupport pointed at that server registers an
 * HTML asset and a zip asset. Each test opens the activity with a URL extra or an asset id extra.
 * It then either drives the JavaScript bridge registered as "JsNativeInterface" or waits for the
 * web view to load. The checks cover loaded URLs, screenshot files written and the web view's
 * file-access settings. After each test, tearDown closes the support and stops the server.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.ui.Config;
import io.calvaza.android.ui.bridge.JsInterface;
import io.calvaza.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private HttpServer server;
    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        // the content server: one zipped HTML application
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Built in memory once per test. Closing the ZipOutputStream at the end of the try block
        // writes the archive's trailer, so toByteArray must come after the block.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body>Guide</body></html>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        final byte[] body = zip.toByteArray();
        // Port 0 lets the system pick a free port. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tours/guide.zip", exchange -> {
            // The body length is known up front, so the response goes out with a fixed
            // Content-Length rather than chunked.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        support = new ScreenTestSupport("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        support.addAsset("html-guide", "text/html", "tours/guide.html");
        support.addAsset("zip-guide", "application/zip", "tours/guide.zip");
    }

    @After
    public void tearDown() {
        support.close();
        // stop(0) does not wait for exchanges still in progress.
        server.stop(0);
    }

    /**
     * Runs the activity through create, start and resume with a single string extra. The extra's
     * name decides whether a URL or an asset is loaded.
     */
    private BrowserActivity open(String extra, String value) {
        Intent intent = new Intent(support.app, BrowserActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void aUrlIsLoadedAndTheBridgeAnswersThePageAndClosesOnAbort() throws Exception {
        BrowserActivity activity = open("io.calvaza.android.rulesengine.intent.extra.URL", "http://www.calvaza.example/page.html");
        WebView webView = activity.findViewById(R.id.browser_webview);
        assertEquals("http://www.calvaza.example/page.html", shadowOf(webView).getLastLoadedUrl());

        // the page announces itself ready: the bridge answers with the user's locale, then the orientation
        JsInterface bridge = (JsInterface) shadowOf(webView).getJavascriptInterface("JsNativeInterface");
        assertTrue(bridge.isMobileLibrary());
        // The answers are posted to the main looper, so it must be idled before checking. Only the
        // last loaded URL, the orientation, is asserted.
        bridge.communicate("event.onPrepare", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:jsInterface.communicate(\"data.orientation\", \"top_up\")", shadowOf(webView).getLastLoadedUrl());

        // Finishing happens within the call, since no idle comes before the check.
        bridge.communicate("event.onAbort", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoScreenshotsInTheSameSecondAreBothKept() throws Exception {
        BrowserActivity activity = open("io.calvaza.android.rulesengine.intent.extra.URL", "http://www.calvaza.example/page.html");
        JsInterface bridge = (JsInterface) shadowOf((WebView) activity.findViewById(R.id.browser_webview)).getJavascriptInterface("JsNativeInterface");
        File camera = Config.cameraDirectory.get();
        // Makes sure the folder exists so list() has something to list. Counting what is already
        // there keeps leftovers from earlier runs out of the result.
        camera.mkdirs();
        int before = camera.list().length;
        // Two requests back to back, within one second. The count rising by two shows the second
        // file did not replace the first.
        bridge.communicate("event.requestScreenshot", "{\"x\":0,\"y\":0,\"w\":1,\"h\":1}");
        bridge.communicate("event.requestScreenshot", "{\"x\":0,\"y\":0,\"w\":1,\"h\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, camera.list().length);
    }

    @Test
    public void aTextAssetOpensAtItsPathAndAZipAssetIsDownloadedUnzippedAndItsIndexLoaded() throws Exception {
        final WebView text = open("io.calvaza.android.rulesengine.intent.extra.ASSET_ID", "html-guide").findViewById(R.id.browser_webview);
        // Asset loading is asynchronous, so the test polls until the web view has a URL.
        ScreenTestSupport.waitFor("the text asset", () -> shadowOf(text).getLastLoadedUrl() != null);
        assertTrue(shadowOf(text).getLastLoadedUrl().endsWith("tours/guide.html"));

        final WebView zip = open("io.calvaza.android.rulesengine.intent.extra.ASSET_ID", "zip-guide").findViewById(R.id.browser_webview);
        ScreenTestSupport.waitFor("the unzipped application", () -> shadowOf(zip).getLastLoadedUrl() != null);
        String url = shadowOf(zip).getLastLoadedUrl();
        // The URL is the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html"));
        // the file page's scripts reach neither other local files nor other origins
        assertFalse(zip.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(zip.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals("<html><body>Guide</body></html>",
                new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8));
    }
}
