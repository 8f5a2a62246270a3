/*
 * Tests the player's control view and the factories that turn a Track into ExoPlayer sources.
 * PlayerConfig is initialised before each test so the view and factories are built against a fresh
 * configuration. The tests check that the controls are reachable by the fixed ids in ViewIds. They
 * also check the media source type chosen for each kind of URL, and that every createDataSource
 * call yields a new object. The last test drives a real playback attempt on an unreadable file,
 * polling until the progress text changes.
 */
package io.calvaza.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import io.calvaza.android.player.model.Track;
import io.calvaza.android.player.source.TrackDataSourceFactory;
import io.calvaza.android.player.source.TrackMediaSourceFactory;
import io.calvaza.android.player.view.PlayerControlsView;
import io.calvaza.android.res.PlayerConfig;
import io.calvaza.android.res.ViewIds;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = io.calvaza.app.TestApplication.class)
public class PlayerControlsViewTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before anything else in each test, with a default builder.
        PlayerConfig.init(context, new PlayerConfig.Builder());
    }

    @Test
    public void controlsAreFoundByTheirFixedIds() {
        PlayerControlsView view = new PlayerControlsView(context);
        assertNotNull(view.findViewById(ViewIds.Id.video_player_play_button));
        assertNotNull(view.findViewById(ViewIds.Id.video_player_pause_button));
        assertNotNull(view.findViewById(ViewIds.Id.video_player_seek_bar));
        TextView duration = view.findViewById(ViewIds.Id.video_player_time_duration);
        // Before any track is set, the duration shows the "--:--" placeholder.
        assertEquals("--:--", duration.getText().toString());
    }

    @Test
    public void hlsPlaylistsGetAnHlsSourceAndOtherUrlsAProgressiveOne() {
        TrackMediaSourceFactory factory = new TrackMediaSourceFactory(new TrackDataSourceFactory(context));
        Track.Builder hls = new Track.Builder();
        hls.url = "http://127.0.0.1:8080/video/master.m3u8";
        Track.Builder file = new Track.Builder();
        file.url = "file:///sdcard/video.mp4";
        Track.Builder asset = new Track.Builder();
        asset.url = "asset:///video.mp4";
        // An m3u8 playlist path gets an HLS source; file and asset URLs get a progressive source.
        assertTrue(factory.convert(hls.build()) instanceof HlsMediaSource);
        assertTrue(factory.convert(file.build()) instanceof ProgressiveMediaSource);
        assertTrue(factory.convert(asset.build()) instanceof ProgressiveMediaSource);
    }

    @Test
    public void eachDataSourceRequestGetsASourceOfItsOwn() {
        TrackDataSourceFactory factory = new TrackDataSourceFactory(context);
        for (String url : Arrays.asList("http://127.0.0.1:8080/video/master.m3u8", "asset:///video.mp4")) {
            Track.Builder track = new Track.Builder();
            track.url = url;
            DataSource.Factory sources = factory.convert(track.build());
            // The URL is the failure message, so a failure names the source that was reused.
            assertNotSame(url, sources.createDataSource(), sources.createDataSource());
        }
    }

    @Test
    public void whileTheDurationIsUnknownTheBarStaysIndeterminate() throws Exception {
        PlayerControlsView view = new PlayerControlsView(context);
        Track.Builder missing = new Track.Builder();
        missing.url = "file:///sdcard/missing.mp4";
        view.setTrack(missing.build());
        // The file does not exist, so playback cannot find a duration.
        view.play();
        // the file cannot be read, so the player leaves buffering with no duration
        TextView position = view.findViewById(ViewIds.Id.video_player_time_progress);
        // Each pass advances the main looper by 10 ms and also sleeps 10 ms of real time, so the
        // player's own thread can progress. There are up to 500 passes, about 5 s in all, and the
        // loop stops as soon as the progress text leaves the placeholder.
        for (int i = 0; i < 500 && "--:--".equals(position.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Once the player gives up buffering, the position reads 00:00. The bar stays
        // indeterminate with its default maximum of 100.
        assertEquals("00:00", position.getText().toString());
        SeekBar bar = view.findViewById(ViewIds.Id.video_player_seek_bar);
        assertTrue(bar.isIndeterminate());
        assertEquals(100, bar.getMax());
    }
}
