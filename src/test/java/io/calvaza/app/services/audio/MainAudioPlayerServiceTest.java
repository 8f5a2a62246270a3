/*
 * Drives MainAudioPlayerService under Robolectric by calling onStartCommand with action intents,
 * then checks the player state, the foreground notification, the statistics events and the
 * broadcast intents. setUp sends Analytics events into a list, so a test reads them by index in
 * the order they were logged. The track helper builds TrackData and also gives ShadowMediaPlayer
 * media info for the track's URI. The last test checks the duration text that AudioPlayerView
 * derives from retriever metadata in a time zone with a half-hour offset.
 */
package io.calvaza.app.services.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import io.calvaza.android.audio.view.AudioPlayerView;

import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.ui.AppHolder;
import io.calvaza.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class MainAudioPlayerServiceTest {

    /**
     * A command action is this prefix plus PLAY, PAUSE, RESUME or STOP; broadcasts use a different
     * prefix, which broadcastActions strips.
     */
    private static final String ACTION = "io.calvaza.android.player.audio.ACTION_";
    private static final String EXTRA_TRACK = "io.calvaza.android.player.audio.EXTRA_TRACK_DATA";

    private final List<StatisticsEvent> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new AppHolder().setApplication(app);
        // Every statistics event is added here in order, so events.get(0) is the first one logged
        // in the test.
        Analytics.eventSink = events::add;
    }

    private TrackData track(String id, String uri) {
        TrackData.Builder builder = new TrackData.Builder();
        builder.trackId = id;
        builder.uri = uri;
        builder.title = "Nave";
        builder.artist = "Cathedral";
        builder.trackReference = "poi:detail";
        // Without media info for the URI, the shadow player rejects the URI as a data source;
        // 60000 ms is the duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return new TrackData(builder);
    }

    private List<String> broadcastActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Keeps only the suffix, so io.calvaza.android.player.ACTION_AUDIO_PLAYER_STOP is
            // listed as "STOP"; getBroadcastIntents gives every broadcast of the test in the order
            // it was sent.
            actions.add(intent.getAction().replace("io.calvaza.android.player.ACTION_AUDIO_PLAYER_", ""));
        }
        return actions;
    }

    @Test
    public void playsPausesAndStopsATrackWithNotificationBroadcastsAndStatistics() {
        ServiceController<MainAudioPlayerService> controller =
                Robolectric.buildService(MainAudioPlayerService.class).create();
        MainAudioPlayerService service = controller.get();
        TrackData track = track("poi-7-audio", "file:///sdcard/audio/nave.mp3");

        service.onStartCommand(new Intent(ACTION + "PLAY").putExtra(EXTRA_TRACK, track), 0, 1);
        // Runs pending main-looper work, including the shadow player's prepare callbacks, so
        // playback has started before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.player.isPlaying());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Nave", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // pause and stop
        assertEquals(2, notification.actions.length);
        // PLAY logs the first event, with the track id as label and trackReference as category.
        assertEquals("media:play", events.get(0).name);
        assertEquals("poi-7-audio", events.get(0).label);
        assertEquals("poi:detail", events.get(0).category);

        // PAUSE names no track and is checked without idling the looper, so it must take effect
        // within onStartCommand.
        service.onStartCommand(new Intent(ACTION + "PAUSE"), 0, 2);
        assertFalse(service.player.isPlaying());
        assertEquals("media:pause", events.get(1).name);

        // a stop for another track leaves this one playing
        service.onStartCommand(new Intent(ACTION + "RESUME"), 0, 3);
        service.onStartCommand(new Intent(ACTION + "STOP").putExtra(EXTRA_TRACK, track("other", "file:///x.mp3")), 0, 4);
        assertTrue(service.player.isPlaying());

        // A STOP that names the current track makes the service stop itself.
        service.onStartCommand(new Intent(ACTION + "STOP").putExtra(EXTRA_TRACK, track), 0, 5);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The list fixes the order: the track change comes first, four state changes follow, and
        // the STOP broadcast is the last one sent.
        assertEquals(java.util.Arrays.asList("TRACK_CHANGE", "STATE_CHANGE", "STATE_CHANGE", "STATE_CHANGE",
                "STATE_CHANGE", "STOP"), broadcastActions());
    }

    @Test
    public void aResumeWhileTheNextTrackPreparesLeavesItToStartWhenPrepared() {
        MainAudioPlayerService service = Robolectric.buildService(MainAudioPlayerService.class).create().get();
        // as on a device, start() before prepared puts the player in its error state
        shadowOf(service.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        service.onStartCommand(new Intent(ACTION + "PLAY").putExtra(EXTRA_TRACK, track("nave", "file:///sdcard/audio/nave.mp3")), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.onStartCommand(new Intent(ACTION + "PLAY").putExtra(EXTRA_TRACK, track("choir", "file:///sdcard/audio/choir.mp3")), 0, 2);
        // RESUME arrives while choir is still preparing, because the looper has not run since its
        // PLAY.
        service.onStartCommand(new Intent(ACTION + "RESUME"), 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.player.isPlaying());
        // isPlaying alone is not enough here: with EMULATE, a start() issued before preparation
        // ends would leave the state ERROR rather than STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.player).getState());
    }

    @Test
    public void thePlayerViewShowsTheDurationWithoutTheTimeZoneOffset() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so a duration formatted as a local time of day would carry a
        // half-hour offset; the finally block restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            AudioPlayerView view = new AudioPlayerView(app, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.playerService, MainAudioPlayerService.class.getName()).build());
            ShadowMediaMetadataRetriever.addMetadata("/sdcard/audio/nave.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
            view.attachTrackData(track("nave", "file:///sdcard/audio/nave.mp3"));
            TextView duration = view.findViewById(R.id.audio_player_time_duration);
            // The duration appears asynchronously, so this polls up to 200 times 10 ms apart
            // (about 2 s), idling the main looper each round, and stops as soon as text is shown.
            for (int i = 0; i < 200 && duration.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 125000 ms is 2 min 5 s, giving "02:05"; read as an instant in the +5:30 zone it
            // would be 05:32:05, which shows as "32:05".
            assertEquals("02:05", duration.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
