/*
 * Runs UpdateService end to end against a local HttpServer that serves files from the app's
 * bundled data folder and records each requested path. setUp connects TourDataWiring to that
 * server, to a temporary asset folder and to a fixed tour index, points AssetSources at the
 * bundled manifest, and writes an outdated tours/lyon.mp4. A sync should therefore fetch only the
 * files that are stale or missing. Services are started by the connectivity receiver or by
 * AppNavigator.open, and each started intent goes through sync, which waits on the callback
 * executor. The tests then check the requested paths, the stored MD5 and the notification posted
 * under id 124.
 */
package io.calvaza.app.services.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.assets.ServiceConfig;
import io.calvaza.android.d.source.Suppliers;
import io.calvaza.android.manager.tourdata.TourDataWiring;
import io.calvaza.android.manager.tourdata.TourIndexService;
import io.calvaza.android.manager.tourdata.mapping.FileMd5Hasher;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.factory.ThreadPools;
import io.calvaza.app.inject.repository.ServerUrlProviderFactory;
import io.calvaza.app.inject.repository.SavedTourStoreFactory;
import io.calvaza.app.navigation.AppNavigator;
import io.calvaza.app.receivers.ConnectivityChangedReceiver;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowService;

import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * AppNavigator starts UpdateService, which syncs from a content server on this machine serving the
 * bundled sample's tour files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class UpdateServiceTest {

    /**
     * The path is relative, so it resolves against the working directory of the test run; both the
     * server and the manifest read from it.
     */
    private static final File CONTENT = new File("src/main/assets/data");

    /**
     * Each test gets a fresh folder as the asset root passed to TourDataWiring.wire, so files
     * synced in one test don't reach another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;
    private HttpServer server;
    /**
     * Holds the paths requested from the server, in arrival order and without the leading slash;
     * the tests compare it with exactly the files they expect.
     */
    private final List<String> requested = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing first means the wifi override that one test sets cannot apply to the next.
        AppContext.getPreferences().edit().clear().commit();
        // Port 0 lets the OS choose a free port, which is read back through getAddress when
        // baseUrl is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash, so a request for /tours/lyon.mp4 is served
            // from CONTENT/tours/lyon.mp4.
            String path = exchange.getRequestURI().getPath().substring(1);
            requested.add(path);
            File file = new File(CONTENT, path);
            // The file length is sent as the Content-Length before the body is copied.
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
            exchange.close();
        });
        server.start();
        // The trailing slash lets relative asset paths be appended directly.
        TourDataWiring.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // the tour index: one video in the Lyon tour, one more image in the whole set
        TourDataWiring.wire(app, dir.getRoot(), new TourIndexService() {
            @Override
            public Observable<List<String>> listTourIds() {
                return Observable.just(Arrays.asList("video-lyon", "img-tableau"));
            }

            @Override
            public Observable<List<String>> listTourIdsIn(String tourId) {
                // The tourId argument is ignored: every tour lists only video-lyon.
                return Observable.just(Arrays.asList("video-lyon"));
            }
        });
        // contents.pid of the manifest ("tourset") names the tour set
        AssetSources.serviceConfig = new ServiceConfig(Suppliers.constant(new File(CONTENT, "manifest.json")));
        File video = new File(TourDataWiring.assetFolder, "tours/lyon.mp4");
        video.getParentFile().mkdirs();
        // These bytes differ from the served file, so the sync has a stale copy to replace.
        Files.write(video.toPath(), "an older cut".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
        // the preferences and the server address outlive this test in the sandbox
        AppContext.getPreferences().edit().clear().commit();
        // baseUrl is static, so it is reset to an address other than this test's port.
        TourDataWiring.baseUrl = "http://127.0.0.1:1/";
        // The scheduler hooks installed by the connectivity test are static. All three are reset
        // here: AndroidSchedulers caches the main-thread scheduler it took from the plugin hook,
        // so resetting the plugins alone would not be enough.
        RxAndroidPlugins.getInstance().reset();
        RxJavaHooks.reset();
        AndroidSchedulers.reset();
    }

    /**
     * Reports an active, connected Wi-Fi network; the metered test skips this and runs on
     * Robolectric's default network.
     */
    private void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the id and runs the service it starts until its job has ended. */
    static ShadowService sync(Intent started) throws InterruptedException {
        // Creates the service with the started intent and delivers that intent once to
        // onStartCommand.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, started).create()
                .startCommand(0, 1);
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued on the callback executor after whatever the service queued
        // there. The wait covers the service's work only if that executor runs tasks one at a time
        // in submission order. The 20 s bound fails the test instead of letting it hang.
        ThreadPools.getCallbackExecutor().execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return shadowOf(service.get());
    }

    private ShadowService open(String id) throws InterruptedException {
        new AppNavigator(app, ServerUrlProviderFactory.create()).open(id);
        // AppNavigator.open starts a service rather than syncing in place; getNextStartedService
        // takes that intent from the shadow application.
        return sync(shadowOf(app).getNextStartedService());
    }

    private String notificationText() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 124 is the id the tests also expect from getLastForegroundNotificationId; "android.text"
        // is the key behind Notification.EXTRA_TEXT.
        return shadowOf(notifications).getNotification(124).extras.getCharSequence("android.text").toString();
    }

    @Test
    public void theConnectivityBroadcastSyncsTheNewerFileOfASavedTourUnderANotification() throws Exception {
        onWifi();
        // Only a bookmarked tour is synced; the last test shows that an unbookmarked tour requests
        // nothing.
        SavedTourStoreFactory.create().addBookmark("tour-lyon-fr");

        // the tour ids are listed on the calling thread
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // Clears the cached main-thread scheduler so that the hook just registered is used.
        AndroidSchedulers.reset();
        // IO work also runs immediately, so the listing inside the receiver finishes before
        // onReceive returns.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());

        // Android builds a new manifest receiver for each broadcast
        new ConnectivityChangedReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        List<Intent> started = new ArrayList<>();
        // Drains every service intent that the receiver started; getNextStartedService returns
        // null once none are left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
        assertEquals(3, started.size());
        ShadowService lyon = null;
        // Each started service is run to completion in turn, and the one whose item id extra is
        // tour-lyon-fr is kept for the notification checks.
        for (Intent intent : started) {
            ShadowService service = sync(intent);
            if ("tour-lyon-fr".equals(intent.getStringExtra("io.calvaza.android.manager.tourdata.EXTRA_ITEM_ID"))) {
                lyon = service;
            }
        }

        // Across all three syncs exactly one request was made, for the stale video.
        assertEquals(Arrays.asList("tours/lyon.mp4"), requested);
        File video = new File(TourDataWiring.assetFolder, "tours/lyon.mp4");
        // The local file now hashes to the value stored under
        // asset-metadata-md5-global-video-lyon, so the download replaced the older bytes and its
        // MD5 was recorded.
        assertEquals("96272e1431e14dfbd0bc81cf64a66327", new FileMd5Hasher().convert(video));
        assertEquals("96272e1431e14dfbd0bc81cf64a66327", app.getSharedPreferences("asset-metadata", 0)
                .getString("asset-metadata-md5-global-video-lyon", null));
        // The Lyon sync ran in the foreground under id 124, then left the foreground and stopped
        // itself.
        assertEquals(124, lyon.getLastForegroundNotificationId());
        assertTrue(lyon.isForegroundStopped());
        assertTrue(lyon.isStoppedBySelf());
        assertEquals("Tours are up to date", notificationText());
    }

    @Test
    public void onAMeteredNetworkNothingIsFetchedUnlessTheTestOverrideAllowsIt() throws Exception {
        SavedTourStoreFactory.create().addBookmark("tour-lyon-fr");

        // With no Wi-Fi network set up, opening the bookmarked tour downloads nothing and never
        // goes to the foreground; 0 means no foreground notification id was ever set.
        ShadowService service = open("tour-lyon-fr");
        assertTrue(requested.isEmpty());
        assertTrue(service.isStoppedBySelf());
        assertEquals(0, service.getLastForegroundNotificationId());

        // With this preference set, the same open downloads on the non-Wi-Fi network; setUp and
        // tearDown clear it again.
        AppContext.getPreferences().edit().putBoolean("test-hasWifiForUpdate-override", true).commit();
        open("tour-lyon-fr");
        // requested holds both opens, but the first one added nothing.
        assertEquals(Arrays.asList("tours/lyon.mp4"), requested);
    }

    @Test
    public void anUnsavedTourIsNotSyncedButTheTourSetIs() throws Exception {
        onWifi();

        // Wi-Fi is up, but this tour is not bookmarked, so its sync requests nothing.
        open("tour-lyon-fr");
        assertTrue(requested.isEmpty());

        // tourset is the manifest's pid and syncs the whole set: the stale video and then the
        // missing image, in that order.
        ShadowService service = open("tourset");
        assertEquals(Arrays.asList("tours/lyon.mp4", "tours/tableau.png"), requested);
        assertEquals(124, service.getLastForegroundNotificationId());
        // The notification is not marked for removal when the service leaves the foreground, so
        // its final text can still be read.
        assertFalse(service.getNotificationShouldRemoved());
        assertEquals("Tours are up to date", notificationText());
    }
}
