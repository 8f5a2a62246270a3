/*
 * Reads the bundled tour database through the SqlTourDataRepository that TourDataWiring installs
 * on TourDataManager. Each query returns an Rx Observable, which the tests block on with
 * toBlocking. setUp rewires the manager before every test, so each test opens a fresh copy of the
 * database in its own temporary folder. The expected values come from the contents of the bundled
 * sample data.
 */
package io.calvaza.android.manager.tourdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.MatrixCursor;

import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.manager.tourdata.e.a.ItemSummary;
import io.calvaza.android.manager.tourdata.e.a.ItemType;
import io.calvaza.android.manager.tourdata.e.a.TileSourceType;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.manager.tourdata.mapping.cursor.StringListCursorMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class TourDataRepositoryTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Taken from TourDataManager.repository, which wire replaces on every call.
     */
    private TourRepository repository;

    @Before
    public void setUp() throws Exception {
        // No TourIndexService is passed, because these tests only read the database.
        TourDataWiring.wire(RuntimeEnvironment.getApplication(), dir.getRoot(), null);
        repository = TourDataManager.repository;
    }

    @Test
    public void readsToursAndTheirPoisWithAssetsAndGeodata() {
        // Only the tours in the requested language are listed, in the order the repository returns
        // them.
        assertEquals(Arrays.asList("tour-lyon-fr", "tour-musee-fr"), repository.listTourIds("fr_FR").toBlocking().single());
        assertEquals("en_GB", repository.fetchLanguage("tour-lyon-en").toBlocking().single());
        // a row whose value is null is skipped
        MatrixCursor languages = new MatrixCursor(new String[] {"language"});
        languages.addRow(new Object[] {null});
        // Surrounding spaces are trimmed, so the row comes back as "fr_FR".
        languages.addRow(new Object[] {" fr_FR "});
        assertEquals(Arrays.asList("fr_FR"), new StringListCursorMapper().convert(languages));
        Asset tour = repository.loadAsset("tour-lyon-en").toBlocking().single();
        assertEquals("Old Lyon", tour.title);
        assertEquals(Arrays.asList("outdoor"), tour.aspects);

        // The POIs of a tour come back in their order within the tour.
        List<Tour> pois = repository.listTours("tour-lyon-fr", "fr_FR").toBlocking().single();
        List<String> pids = new ArrayList<>();
        for (Tour poi : pois) {
            pids.add(poi.pid);
        }
        assertEquals(Arrays.asList("poi-fourviere-fr", "poi-cathedrale-fr", "poi-traboule-fr"), pids);
        Tour fourviere = pois.get(0);
        assertEquals("La basilique de Fourvière", fourviere.title);
        assertEquals("Le belvédère de la ville", fourviere.subject);
        assertEquals(Arrays.asList("panorama", "architecture"), fourviere.tags);
        // audio, list icon, image and video, each with its original file
        List<String> usages = new ArrayList<>();
        // Each asset is flattened to "usage mimetype path", so a single assertion covers usage,
        // type, path and order.
        for (TransformedAsset asset : fourviere.assets) {
            usages.add(asset.usage + " " + asset.original.mimeType + " " + asset.original.path);
        }
        assertEquals(Arrays.asList("audio/1 audio/mpeg tours/fourviere-fr.mp3", "icon/list-normal image/png tours/icon-fourviere.png",
                "image/1 image/png tours/fourviere.png", "video/1 video/mp4 tours/lyon.mp4"), usages);
        // The md5 of the audio original is the same value the download test stores after fetching
        // that file.
        assertEquals("310922122ad0174bb5cb1bc4a32c262a", fourviere.assets.get(0).original.md5);
        // the online map is the main one; the offline map adds its point too
        assertEquals(TileSourceType.ONLINE, fourviere.source.type);
        // One point from the online map and one from the offline map; the first carries a radius
        // of 30.
        assertEquals(2, fourviere.points.size());
        assertEquals(30.0, fourviere.points.get(0).radius, 0);
        assertEquals(45.7623, fourviere.points.get(0).latitude, 1e-9);

        // a POI whose radius is 0 keeps its map but has no point
        Tour sculpture = repository.loadTour("poi-sculpture-fr", "fr_FR").toBlocking().single();
        assertTrue(sculpture.points.isEmpty());
        // The sculpture still has assets, and the second of them is its first image.
        assertEquals("image/1", sculpture.assets.get(1).usage);
        // listInventories in English returns the English POIs; the third is the traboule.
        assertEquals("poi-traboule-en", repository.listInventories("tour-lyon-en", "en_GB").toBlocking().single().get(2).pid);
    }

    @Test
    public void readsRelationsPersonsArtworksTextsAndCodes() {
        // Relations are listed in both directions. isSubject false picks the authoredBy relation
        // in which the painting is not the subject, which leads to its author.
        List<ItemSummary> relations = repository.listSummaries("poi-tableau-fr", "fr_FR").toBlocking().single();
        ItemSummary author = null;
        for (ItemSummary relation : relations) {
            if ("authoredBy".equals(relation.name) && !relation.isSubject) {
                author = relation;
            }
        }
        assertEquals(3, relations.size());
        assertEquals(ItemType.INVENTORY, author.type);
        // Every load call runs a new query, so the person is read twice.
        assertEquals("Martin", repository.loadPerson(author.pid).toBlocking().single().familyName);
        assertEquals("1824", repository.loadPerson(author.pid).toBlocking().single().dateOfBirth);
        assertEquals("Le bois sacré", repository.loadArtwork("poi-tableau-fr").toBlocking().single().title);
        assertEquals("Catalogue des peintures", repository.loadBook("text-catalogue").toBlocking().single().title);
        // missing rows complete empty
        assertNull(repository.loadArtwork("poi-fourviere-fr").toBlocking().singleOrDefault(null));

        // A code resolves to the pid of its item in the requested language.
        assertEquals("poi-fourviere-en", repository.resolveKey("101", "en_GB").toBlocking().single());
        // An unknown code completes without emitting anything.
        assertFalse(repository.resolveKey("999", "fr_FR").toBlocking().getIterator().hasNext());
        assertEquals("tour_musee", repository.fetchHash("tour-musee-fr").toBlocking().single());
        // A tour with no hash emits an empty string rather than completing empty.
        assertEquals("", repository.fetchHash("tour-lyon-fr").toBlocking().single());
        assertEquals("tours/lyon.mp4", repository.loadLocation("video-lyon").toBlocking().single().original.path);
    }
}
