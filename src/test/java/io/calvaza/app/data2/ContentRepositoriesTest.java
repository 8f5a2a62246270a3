/*
 * Reads the bundled tour database through the two repositories the app builds,
 * TourContentRepository as ContentService and TourDataRepository as ContentApi, both given a fixed
 * Rules in place of the engine. setUp installs the application, wires the tour data to a fresh
 * temporary folder and makes Rx main-thread work run immediately, so toBlocking().single() returns
 * each query's one emission on the test thread. Each test then checks the mapped tours, POIs,
 * media, relations or languages against the known content, one test editing the database first to
 * check the fallback for list images.
 */
package io.calvaza.app.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.TourDataWiring;
import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.android.ui.AppHolder;
import io.calvaza.app.data.relay.ReplayingTransformer;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;
import io.calvaza.app.mapper.content.ArticleMapper;
import io.calvaza.app.mapper.content.ThemeMapper;
import io.calvaza.app.mapper.tour.TourMapper;
import io.calvaza.app.model.book.Summary;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.Album;
import io.calvaza.app.o.content.Gallery;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.o.content.Organization;
import io.calvaza.app.o.content.RelationType;
import io.calvaza.app.o.content.detail.Person;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.o.l.feed.FeedPresenter;
import io.calvaza.app.o.l.feed.FeedPresenter.PoiMapLoadSuccess;
import io.calvaza.app.rx2.SchedulerTransformers;
import io.calvaza.app.search2.PoiFilter;
import io.calvaza.app.factory.IdentityConverter;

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

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class ContentRepositoriesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The rules engine's answers: every POI shown, its audio the first audio file. */
    static final class Rules implements EngineState {
        public boolean isReady() { return true; }
        public boolean isPoiVisible(String key) { return !key.startsWith("poi-traboule"); }
        public String getPoiAudioUsage(String key) { return "audio/1"; }
        public boolean isRelationVisible(String key) { return true; }
        public String getPoiIconUsage(String key) { return "icon/list-normal"; }
        public boolean isPoiOnMap(String key) { return true; }
        public String getPoiMarkerIcon(String key) { return null; }
        public String getPoiMarkerSelectedIcon(String key) { return null; }
        public String getPoiMarkerVisitedIcon(String key) { return null; }
        public boolean hasPreviousPoi(String key) { return false; }
        public boolean hasNextPoi(String key) { return true; }
        public boolean isPoiSearchable(String key) { return true; }
        public String getPoiTitleStyle(String key) { return "audio/1"; }
        public String getTourActionStyle(String key) { return "action style of " + key; }
        public String getPoiActionStyle(String key) { return null; }
        public boolean isMenuItemVisible(String key) { return true; }
    }

    private ContentService service;
    private ContentApi api;

    @Before
    public void setUp() throws Exception {
        // results arrive on the calling thread instead of the Android main thread
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        new AppHolder().setApplication(RuntimeEnvironment.getApplication());
        TourDataWiring.wire(RuntimeEnvironment.getApplication(), dir.getRoot(), null);
        // as inject.repository.RepositoryFactory builds them
        service = new TourContentRepository(TourDataManager.repository,
                new SchedulerTransformers(), new Rules(),
                TourDataManager.createUriResolver(),
                new TourMapper(), LocaleRepositoryFactory.create(), new PoiFilter(new IdentityConverter()));
        api = new TourDataRepository(TourDataManager.repository,
                new SchedulerTransformers(), new Rules(),
                TourDataManager.createUriResolver(),
                new ArticleMapper(), new ThemeMapper(), LocaleRepositoryFactory.create());
    }

    @After
    public void tearDown() {
        // Clears the hook so later tests in the same JVM get the default main-thread scheduler
        // back.
        RxAndroidPlugins.getInstance().reset();
    }

    @Test
    public void readsToursPoisAndTheirMediaThroughTheContentService() {
        // single() fails unless the observable emits exactly one value, here the whole list.
        List<Organization> tours = service.fetchOrganizations(new Summary.Builder().build()).toBlocking().single();
        assertEquals(2, tours.size());
        assertEquals("tour-lyon-fr", tours.get(0).pid);
        assertEquals("Le Vieux Lyon", tours.get(0).title);
        assertEquals("http://127.0.0.1:1/tours/tableau.png", tours.get(1).imageUrl);

        Album tour = service.getTour("tour-lyon-fr").toBlocking().single();
        assertEquals("Balade entre colline et Saône", tour.subtitle);
        assertEquals("action style of tour-lyon-fr", tour.actionStyle);
        // images, then videos; the first audio file is kept as audio
        assertEquals(2, tour.items.size());
        assertEquals(MediaType.IMAGE, tour.items.get(0).type);
        assertEquals("http://127.0.0.1:1/tours/lyon.mp4", tour.items.get(1).path);
        assertEquals(MediaType.VIDEO, tour.items.get(1).type);
        assertEquals(MediaType.AUDIO, tour.audio.type);

        // the rules hide the traboule; the audio named by the rules is the POI's commentary
        List<Address> pois = service.listPois("tour-lyon-fr").toBlocking().single();
        assertEquals(2, pois.size());
        assertEquals("La basilique de Fourvière", pois.get(0).title);
        assertEquals("http://127.0.0.1:1/tours/fourviere-fr.mp3", pois.get(0).assetUrl);
        assertEquals("poi-cathedrale-fr", pois.get(1).pid);
        assertNull(pois.get(1).assetUrl);

        Gallery poi = service.loadPoi("tour-lyon-fr", "poi-fourviere-fr").toBlocking().single();
        assertEquals("La basilique de Fourvière", poi.title);
        assertEquals("http://127.0.0.1:1/tours/fourviere.png", poi.items.get(0).path);
        assertEquals(2, poi.items.size());
        assertEquals("http://127.0.0.1:1/tours/fourviere-fr.mp3", poi.audio.path);
        assertTrue(poi.locatable);
        // Rules answers false to hasPreviousPoi for every key.
        assertFalse(poi.hasPrevious);
    }

    @Test
    public void aTourListImageIsItsReferenceImageElseItsFirstImage() {
        // The database file is edited directly, before the query, so the repository reads the
        // changed rows.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(TourDataWiring.tourSqlFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The Lyon tour's image-ref/1 now points at img-fourviere, so its list image becomes the
        // Fourvière picture; the museum tour loses its image-ref/1 row and falls back to its first
        // image, which is the same tableau picture it showed before.
        db.execSQL("UPDATE RELATED_ASSET SET asset_pid = 'img-fourviere' WHERE related_pid = 'tour-lyon-fr' AND usage = 'image-ref/1'");
        db.execSQL("DELETE FROM RELATED_ASSET WHERE related_pid = 'tour-musee-fr' AND usage = 'image-ref/1'");
        db.close();
        List<Organization> tours = service.fetchOrganizations(new Summary.Builder().build()).toBlocking().single();
        assertEquals("http://127.0.0.1:1/tours/fourviere.png", tours.get(0).imageUrl);
        assertEquals("http://127.0.0.1:1/tours/tableau.png", tours.get(1).imageUrl);
    }

    @Test
    public void aTourWithoutMapsLeavesTheMapScreenWithNoMapSelected() {
        List<MapSource> maps = service.listMaps("tour-sans-poi").toBlocking().single();
        FeedPresenter presenter = new FeedPresenter(null, service, "tour-sans-poi", null);
        // The success callback receives the tour's map list, which holds no map, and must leave
        // selected null instead of picking one.
        new PoiMapLoadSuccess(presenter).call(maps);
        assertNull(presenter.selected);
    }

    /**
     * The timeout turns a convert call that blocks forever into a failure.
     */
    @Test(timeout = 20000)
    public void aFailedPoiListLoadReachesItsReaderInsteadOfBlockingIt() {
        // The converter always throws, so the load that accept starts can only fail.
        ReplayingTransformer<String, List<Poi>> pois = new ReplayingTransformer<>(new Converter<String, List<Poi>>() {
            @Override
            public List<Poi> convert(String tourId) {
                throw new IllegalStateException("no POIs for " + tourId);
            }
        });
        // accept starts the load for the tour; convert then reads its outcome and must rethrow the
        // converter's exception to this caller.
        pois.accept("tour-lyon-fr");
        try {
            pois.convert("tour-lyon-fr");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("no POIs for tour-lyon-fr", e.getMessage());
        }
    }

    @Test
    public void readsTheRelationsAndTheArtworkOfAPoiThroughTheContentApi() {
        // The sculpture POI has a single relation, to the tableau POI, of type IS_EXTRACT_OF.
        List<Relation> relations = api.fetchCategories("poi-sculpture-fr").toBlocking().single();
        assertEquals(1, relations.size());
        assertEquals("poi-tableau-fr", relations.get(0).pid);
        assertEquals(RelationType.IS_EXTRACT_OF, relations.get(0).type);

        Person artwork = api.fetchSummary("poi-tableau-fr").toBlocking().single();
        assertEquals("Claude Martin", artwork.author);
        assertEquals("Le bois sacré", artwork.title);
        assertEquals("1884", artwork.creationDate);
    }

    @Test
    public void listsTheContentLanguagesOfTheTourDatabase() {
        // toList gathers every emitted language; the order is asserted, French before British
        // English.
        assertEquals(Arrays.asList("fr_FR", "en_GB"),
                LocaleRepositoryFactory.create().getLanguages().toList().toBlocking().single());
    }
}
