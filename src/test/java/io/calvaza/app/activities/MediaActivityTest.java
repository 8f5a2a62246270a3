/*
 * Tests MediaActivity when it is given the bundle that a selectMedia answer carries.
 * Analytics.eventSink is replaced by a sink that collects only "poi:media" events. The activity is
 * opened on a two-item bundle with the image first. The test then checks the pager, the legend's
 * hide and show timing, the index written back to the intent, and the show and hide events sent by
 * the time the activity pauses. The support object points at loopback port 1; nothing is served
 * there in this test.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.app.R;
import io.calvaza.app.views.media.AssetImagePager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    private ScreenTestSupport support;
    private final List<StatisticsEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport("http://127.0.0.1:1/");
        // The sink is a static and tearDown does not reset it. Filtering by category keeps
        // unrelated statistics out of the count asserted below.
        Analytics.eventSink = new EventSink() {
            @Override
            public void send(StatisticsEvent event) {
                if ("poi:media".equals(event.category)) {
                    events.add(event);
                }
            }
        };
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void theSelectMediaBundlePagesImagesAndVideoTogglesTheLegendAndTracksShownImages() throws Exception {
        // the bundle the scenario's selectMedia answer carries: a POI's image and video, the first shown
        Bundle bundle = new Bundle();
        // List order sets the page positions: the image is page 0 and the video page 1. INDEX 0
        // opens on the image.
        bundle.putSerializable("medias", new ArrayList<>(Arrays.asList(
                Media.MediaBuilder.media().withTourId("tour-lyon-fr").withPoiId("poi-fourviere-fr").withAssetId("img-fourviere").build(),
                Media.MediaBuilder.media().withTourId("tour-lyon-fr").withPoiId("poi-fourviere-fr").withAssetId("video-lyon").build())));
        Intent intent = new Intent(support.app, MediaActivity.class)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.BUNDLE", bundle)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", 0);
        ActivityController<MediaActivity> controller = Robolectric.buildActivity(MediaActivity.class, intent).setup();
        MediaActivity activity = controller.get();
        final AssetImagePager pager = activity.findViewById(R.id.pager);
        // Pages are filled asynchronously, so the test waits until the adapter holds both.
        ScreenTestSupport.waitFor("the media pages", () -> pager.getAdapter().getCount() == 2);
        assertEquals(0, pager.getCurrentItem());
        // the image's description is its legend
        assertEquals("La basilique vue de l'esplanade", ((TextView) activity.findViewById(R.id.media_legend)).getText().toString());

        // the legend and header hide after the initial display time; a tap on the page brings them back
        View legend = activity.findViewById(R.id.media_legend);
        // Four seconds pass on the main looper's clock without real waiting. By then the legend
        // has slid down, which shows as a positive translationY.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(legend.getTranslationY() > 0);
        // Page views are tagged with their position, so tag 0 is the image page. One second after
        // the tap, the legend is back at 0.
        pager.findViewWithTag(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, legend.getTranslationY(), 0f);

        // paging to the video hides the image; videos are not tracked
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Paging writes the new position into the activity's own intent, so it reads 1 after
        // setCurrentItem(1).
        assertEquals(1, activity.getIntent().getIntExtra("io.calvaza.android.rulesengine.intent.extra.INDEX", -1));
        // The events are counted after pausing. There are exactly two, both for the image: shown
        // on opening and hidden on paging away. Neither the video's display nor the pause adds
        // one.
        controller.pause();
        assertEquals(2, events.size());
        assertEquals("media:show", events.get(0).action);
        assertEquals("img-fourviere", events.get(0).label);
        assertEquals("media:hide", events.get(1).action);
        assertEquals("img-fourviere", events.get(1).label);
    }
}
