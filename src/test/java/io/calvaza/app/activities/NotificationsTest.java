/*
 * Tests how POI notifications appear: as overlay toasts over screens that take them, and as
 * entries in the notification list. Each test first starts the "tour-lyon-fr" tour through
 * ScreenTestSupport. A notification either comes from a location event sent to the scenario, or is
 * produced directly by launchNotification, which builds a LaunchNotificationHandler from the app's
 * rules components and hands it one LAUNCH_NOTIFICATION action. Toasts are driven through the
 * process-wide OverlayHandler by idling the main looper. One test checks the age text on its own,
 * against a fixed clock.
 */
package io.calvaza.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import io.calvaza.android.overlay.OverlayHandler;
import io.calvaza.android.overlay.QueuedView;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.LaunchNotificationHandler;
import io.calvaza.android.rulesengine.engine.filter.NotificationKeyPredicate;
import io.calvaza.android.rulesengine.engine.intent.extras.BasicExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.CompositeExtrasWriter;
import io.calvaza.android.rulesengine.engine.intent.extras.NotificationExtrasWriter;
import io.calvaza.android.rulesengine.engine.json.IntentConverter;
import io.calvaza.android.rulesengine.engine.json.NotificationConverter;
import io.calvaza.android.rulesengine.engine.json.NotificationParamsConverter;
import io.calvaza.android.rulesengine.platform.SystemClock;
import io.calvaza.android.rulesengine.platform.intent.DefaultNotificationIntents;
import io.calvaza.android.style.UiConfig;
import io.calvaza.app.R;
import io.calvaza.app.activities.search.PoiKeyboardSearchActivity;
import io.calvaza.app.j.rules.RulesComponents;
import io.calvaza.app.mapping.converters.notification.NotificationTimestampFormatter;
import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.o.content.feature.PointOfInterest;
import io.calvaza.app.views.notification.NotificationRecyclerView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport("http://127.0.0.1:1/");
        support.startTour("tour-lyon-fr");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /**
     * Builds a fresh search screen for each call, with the tour id extra set.
     */
    private PoiKeyboardSearchActivity aScreenTakingOverlays() {
        return Robolectric.buildActivity(PoiKeyboardSearchActivity.class, new Intent(support.app, PoiKeyboardSearchActivity.class)
                .putExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID", "tour-lyon-fr")).setup().get();
    }

    /**
     * The scenario's launchNotification for a POI, handled as the engine's handler is wired (stored
     * in this test's database, then broadcast).
     */
    private void launchNotification(String poiPid) {
        // Every value in the action map is a string. "params" is itself JSON naming the tour and
        // the POI, for example {"tour_pid":"tour-lyon-fr","node_pid":"poi-fourviere-fr"}.
        Map<String, String> action = new HashMap<>();
        action.put("type", "1");
        action.put("context", "1");
        action.put("params", "{\"tour_pid\":\"tour-lyon-fr\",\"node_pid\":\"" + poiPid + "\"}");
        // A new handler is built for each call. It shares the app's broadcast registrar,
        // notification store and preference store, and takes its times from a SystemClock.
        new LaunchNotificationHandler(RulesComponents.createBroadcastRegistrar(),
                new CompositeExtrasWriter(new BasicExtrasWriter(), new NotificationExtrasWriter()),
                RulesComponents.createNotificationStore(),
                new NotificationConverter(new NotificationParamsConverter(), RulesComponents.getPreferenceStore(),
                        new NotificationKeyPredicate(), new SystemClock()),
                new IntentConverter(new DefaultNotificationIntents())).onAction(ActionType.LAUNCH_NOTIFICATION, action);
    }

    private static String poiOf(Feature feature) {
        // The cast fails for any list item that is not a PointOfInterest. The address pid is
        // compared with the node_pid that was sent.
        return ((PointOfInterest) feature).address.pid;
    }

    @Test
    public void enteringAPoiAreaShowsItsNotificationAsAToastOverTheCurrentScreen() throws Exception {
        final PoiKeyboardSearchActivity screen = aScreenTakingOverlays();
        // sent again until the tour's POIs have reached the scenario
        ScreenTestSupport.waitFor("the toast", () -> {
            support.send(EventType.EVENT_GPS_LOCATION_CHANGED, "latitude", "45.7623", "longitude", "4.8227");
            Thread.sleep(50);
            return screen.findViewById(R.id.poi_content) != null;
        });
        TextView toast = screen.findViewById(R.id.poi_content);
        assertTrue(toast.getText().toString(), toast.getText().toString().contains("Fourvière"));
    }

    @Test
    public void aToastShownOverAnotherStaysCurrentAndMovesToTheNextScreen() {
        aScreenTakingOverlays();
        // A single shared handler. Each toast goes in as message 1 carrying a QueuedView with
        // 60000. One second of looper time per toast lets each slide finish before the next one
        // starts.
        OverlayHandler overlays = OverlayHandler.getInstance();
        TextView second = new TextView(support.app);
        for (TextView toast : new TextView[]{new TextView(support.app), second}) {
            Message show = overlays.obtainMessage(1);
            show.obj = new QueuedView(toast, 60000);
            overlays.sendMessage(show);
            // the new toast slides in, then the one it covers slides out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Opening another screen after both toasts: the toast still current, the second, must have
        // been re-parented into this screen's content view.
        PoiKeyboardSearchActivity next = aScreenTakingOverlays();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next.findViewById(android.R.id.content), second.getParent());
    }

    @Test
    public void aNotificationHoursOldGivesItsAgeInHours() {
        // The clock is fixed to now, so the age is exact. 200 minutes back is 3 h 20 min, shown as
        // "il y a 3 h": whole hours, with the remainder dropped.
        final long now = System.currentTimeMillis();
        Object age = new NotificationTimestampFormatter(() -> now, UiConfig.styleProvider)
                .convert(now - TimeUnit.MINUTES.toMillis(200));
        assertEquals("il y a 3 h", age);
    }

    /**
     * Each call builds a new NotificationActivity, so lists opened by earlier calls remain alive
     * alongside it.
     */
    private NotificationRecyclerView openList() {
        return Robolectric.buildActivity(NotificationActivity.class, new Intent(support.app, NotificationActivity.class))
                .setup().get().findViewById(R.id.notification_recyclerview);
    }

    @Test
    public void theListShowsStoredNotificationsNewestFirstAndAddsNewOnesWithNoToastOverIt() throws Exception {
        // a list opened empty says so, until a notification arrives
        NotificationRecyclerView first = openList();
        // The empty view belongs to the activity layout, not the list, so it is found from the
        // root view.
        View empty = first.getRootView().findViewById(R.id.notification_emptyview);
        assertEquals(View.VISIBLE, empty.getVisibility());
        launchNotification("poi-fourviere-fr");
        // The list that is already open picks up the new notification, and the empty view goes
        // away.
        ScreenTestSupport.waitFor("the first notification", () -> first.getItems().size() == 1);
        assertEquals(View.GONE, empty.getVisibility());

        // Keeps the two notifications' times apart, so the newest-first order below is well
        // defined.
        Thread.sleep(5);
        launchNotification("poi-cathedrale-fr");
        // A second list, opened now, loads both stored notifications with the newest first.
        final NotificationRecyclerView items = openList();
        ScreenTestSupport.waitFor("the stored notifications", () -> items.getItems().size() == 2);
        assertEquals("poi-cathedrale-fr", poiOf(items.getItems().get(0)));
        assertEquals("poi-fourviere-fr", poiOf(items.getItems().get(1)));

        // The third notification reaches the list that is still open and goes on top. No
        // poi_content toast appears over the list screen.
        launchNotification("poi-traboule-fr");
        ScreenTestSupport.waitFor("the new notification", () -> items.getItems().size() == 3);
        assertEquals("poi-traboule-fr", poiOf(items.getItems().get(0)));
        assertNull(items.getRootView().findViewById(R.id.poi_content));
    }
}
