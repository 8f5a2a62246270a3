/*
 * Checks that the download screen is told the total size of only those tour files that differ from
 * the local copies. A fake TourIndexService lists three asset ids for the tour; setUp makes both
 * the main-thread and io schedulers immediate, so presenter.load() finishes before it returns. The
 * view is a proxy that records each call. The test places an up-to-date image and a stale video in
 * the asset folder, leaves the audio out, and expects the sum of the two changed files' sizes.
 */
package io.calvaza.app.download;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.TourDataWiring;
import io.calvaza.android.manager.tourdata.TourIndexService;
import io.calvaza.app.factory.AlwaysTruePredicate;
import io.calvaza.app.session.tour.TourDetailLoader;
import io.calvaza.app.tourdata.PermissionCheck;
import io.calvaza.app.tourdata.TourDataRepository;
import io.calvaza.app.view.DownloadView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class DownloadPresenterTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final List<String> shown = new ArrayList<>();

    /** The files of the Lyon tour, as the app's tour index lists them. */
    private final TourIndexService index = new TourIndexService() {
        @Override
        public Observable<List<String>> listTourIds() {
            // No tours at the top level; only the per-tour listing is used here.
            return Observable.just(Arrays.<String>asList());
        }

        @Override
        public Observable<List<String>> listTourIdsIn(String tourId) {
            // The same three ids whatever tourId is asked for.
            return Observable.just(Arrays.asList("img-lyon", "audio-fourviere-fr", "video-lyon"));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Reset before registering, since RxAndroidPlugins throws on a second hook registration.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // the io work runs on the calling thread too
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        TourDataWiring.wire(RuntimeEnvironment.getApplication(), dir.getRoot(), index);
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.getInstance().reset();
        // Clears the io hook so later tests get the real io scheduler back.
        RxJavaHooks.reset();
    }

    @Test
    public void showsTheTotalSizeOfTheChangedFilesOfATour() throws Exception {
        // the image is up to date; the audio is missing and the video changed
        File image = new File(TourDataWiring.assetFolder, "tours/lyon.png");
        image.getParentFile().mkdirs();
        // The path is resolved against the JVM's working directory, so the test must run from the
        // module root; copying the bundled file makes the local image match the tour's.
        Files.copy(new File("src/main/assets/data/tours/lyon.png").toPath(), image.toPath());
        Files.write(new File(TourDataWiring.assetFolder, "tours/lyon.mp4").toPath(), "an older cut".getBytes("UTF-8"));
        DownloadView view = (DownloadView) Proxy.newProxyInstance(DownloadView.class.getClassLoader(),
                new Class<?>[]{DownloadView.class}, (proxy, method, args) -> {
                    // Each call is recorded as its method name plus its first argument when there
                    // is one, e.g. "showTotal 12196".
                    shown.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        DownloadPresenter presenter = new DownloadPresenter(view, null,
                new TourDataRepository(TourDataManager.createTourSource(), new AlwaysTruePredicate(), TourDataManager.streamLookup),
                null, null, null, new TourDetailLoader(TourDataManager.repository, PermissionCheck.EMPTY), "tour-lyon-fr");

        presenter.load();

        // Exactly these two calls in this order; any other view call would make the lists differ.
        assertEquals(Arrays.asList("showPreparing", "showTotal " + (4511 + 7685)), shown);
        assertEquals(4511 + 7685, presenter.totalSize);
    }
}
