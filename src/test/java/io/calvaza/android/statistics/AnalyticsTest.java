/*
 * Exercises the statistics pipeline end to end against a local HTTP server. setUp starts a server
 * on a free loopback port that records each POST body to /rest/collect and answers with the
 * current status, then initialises Analytics with a storage directory and a collect URL pointing
 * at that server. Events go in through MediaStatisticsListener or Analytics.eventSink, are
 * enriched and appended to events.csv, and are posted either by EventSenderService or by explicit
 * flush calls. The tests read the buffer file and the recorded bodies, and switch the status or
 * the network between flushes to see what stays buffered.
 */
package io.calvaza.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.player.model.Track;
import io.calvaza.android.statistics.device.provider.DateFormatTimestampSource;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.statistics.sender.service.EventSenderService;
import io.calvaza.app.views.media.player.MediaStatisticsListener;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class AnalyticsTest {

    /**
     * Filled on the server's thread and polled by the test with a timeout, so a missing post shows
     * up as null rather than a hang.
     */
    private final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
    /**
     * Volatile because the test thread changes it between flushes while the server's handler
     * thread reads it for each answer.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Application app;
    private File bufferFile;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the URL below reads the chosen one back
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest/collect", exchange -> {
            posted.add(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/collect";

        app = RuntimeEnvironment.getApplication();
        final Analytics.Config config = new Analytics.Config();
        config.storageDir = new File(app.getFilesDir(), "wz.analytics");
        config.collectUrlProvider = new Supplier<String>() {
            @Override
            public String get() {
                return url;
            }
        };
        Analytics.init(app, config);
        // The sender buffers in this file inside the storage directory; the tests wait on its line
        // count and expect it gone after a successful post.
        bufferFile = new File(config.storageDir, "events.csv");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Track track(String id) {
        final Track.Builder builder = new Track.Builder();
        builder.id = id;
        return builder.build();
    }

    /**
     * Polls every 50 ms, up to 100 times (about 5 s), until the buffer has the given number of
     * lines, then returns the whole file; if the count is never reached it still returns what is
     * there, and a missing file makes the read throw.
     */
    private String awaitBuffered(int lines) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (bufferFile.exists() && FileUtils.readLines(bufferFile, "utf-8").size() == lines) {
                break;
            }
            Thread.sleep(50);
        }
        return FileUtils.readFileToString(bufferFile, "utf-8");
    }

    @Test
    public void playedTrackIsEnrichedBufferedAsCsvAndPostedByTheService() throws Exception {
        // Playing a track both buffers a media event and starts EventSenderService, which the next
        // assertion reads from the shadow's started-service queue.
        new MediaStatisticsListener(Analytics.eventSink).onPlayed(track("t-7"));

        assertEquals(EventSenderService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        final StatisticsEvent.EventBuilder tourList = new StatisticsEvent.EventBuilder();
        tourList.action = "begin";
        tourList.name = "tour:list";
        Analytics.eventSink.send(tourList.setTags(new String[]{"t1", "t2"}).build());
        final StatisticsEvent.EventBuilder search = new StatisticsEvent.EventBuilder();
        search.name = "search";
        search.label = "Lyon, \"Vieux\"";
        Analytics.eventSink.send(search.build());

        // Three lines: the played track first, then the two events sent directly, in send order.
        final String buffered = awaitBuffered(3);
        final String[] lines = buffered.split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[1], lines[1].startsWith("tour:list,"));
        // Unset fields are written as the text null, and the tags follow as trailing columns, one
        // per tag.
        assertTrue(lines[1], lines[1].endsWith(",null,begin,null,null,t1,t2"));
        // a field holding a comma or quotes is quoted, its quotes doubled
        assertTrue(lines[2], lines[2].endsWith(",null,null,\"Lyon, \"\"Vieux\"\"\",null"));
        // The -1 limit keeps trailing empty fields, so the count of 10 is exact.
        final String[] fields = lines[0].split(",", -1);
        assertEquals(10, fields.length);
        assertEquals("event", fields[0]);
        // The date parts are separated by U+2212 rather than the ASCII hyphen, and the zone
        // follows as a signed four-digit offset.
        assertTrue(fields[1], fields[1].matches("\\d{4}\u2212\\d{2}\u2212\\d{2} \\d{2}:\\d{2}:\\d{2} [+-]\\d{4}"));
        // 36 is the length of a UUID in its hyphenated text form.
        assertEquals(36, fields[2].length());
        assertEquals("1.0", fields[3]);
        assertEquals(PreferenceManager.getDefaultSharedPreferences(app)
                .getString("io.calvaza.android.statistics.DEVICE_ID", null), fields[4]);
        assertEquals(Build.MODEL + " - android - " + Build.VERSION.RELEASE + " - " + Locale.getDefault(), fields[5]);
        assertEquals("poi:media", fields[6]);
        assertEquals("media:play", fields[7]);
        assertEquals("t-7", fields[8]);
        assertEquals("null", fields[9]);

        // Creating the service is enough for it to post the buffer, and the body must equal the
        // file content read above.
        final EventSenderService service = Robolectric.buildService(EventSenderService.class).create().get();
        assertEquals(buffered, posted.poll(10, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A 200 answer deletes the buffer file.
        assertFalse(bufferFile.exists());
    }

    @Test
    public void timestampsTellAfternoonFromMorning() {
        final TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 15 o'clock
        final int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset in -12..11 that makes the local hour 15: with utcHour 10, (15
        // - 10 + 36) % 24 - 12 = 5, giving GMT+5; with utcHour 20, 31 % 24 - 12 = -5, giving
        // GMT-5.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (15 - utcHour + 36) % 24 - 12)));
        try {
            // Characters 11 and 12 hold the hour, so a 12-hour format would give 03 here and fail.
            assertEquals("15", new DateFormatTimestampSource().read().substring(11, 13));
        } finally {
            // Restored in finally because the default time zone is process-wide.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void failedPostKeepsEventsForTheNextFlush() throws Exception {
        new MediaStatisticsListener(Analytics.eventSink).onPaused(track("t-8"));
        final String line = awaitBuffered(1);

        status = 500;
        // flush returns true because events were pending, even though the 500 answer leaves them
        // in the buffer.
        assertTrue(Analytics.eventSender.flush());
        assertEquals(line, posted.poll(5, TimeUnit.SECONDS));

        status = 200;
        assertTrue(Analytics.eventSender.flush());
        assertEquals(line, posted.poll(5, TimeUnit.SECONDS));
        // After the 200 answer nothing is left, so flush reports false.
        assertFalse(Analytics.eventSender.flush());
    }

    @Test
    public void offlineNothingIsPostedAndEventsStay() throws Exception {
        final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see itself offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new MediaStatisticsListener(Analytics.eventSink).onPaused(track("t-9"));
        final String line = awaitBuffered(1);

        // flush still returns true since events are pending, yet nothing reaches the server within
        // a second.
        assertTrue(Analytics.eventSender.flush());
        assertNull(posted.poll(1, TimeUnit.SECONDS));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertTrue(Analytics.eventSender.flush());
        assertEquals(line, posted.poll(5, TimeUnit.SECONDS));
    }
}
