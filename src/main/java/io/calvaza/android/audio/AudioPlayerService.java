/*
 * Plays one audio track at a time in an Android service driven by intent actions: PLAY resets the
 * shared MediaPlayer and prepares the new source asynchronously, and onPrepared starts it. PAUSE,
 * RESUME, STOP and SET_VOLUME act on the same player, and these steps share the track and the
 * prepared flag. Each state change reaches the PlayerListener before the player changes, and
 * either completion or STOP ends the service.
 */
package io.calvaza.android.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import io.calvaza.android.media.audio.model.TrackData;

import java.io.IOException;

/**
 * Service for playing one single audio file. <br/> A currently playing track will be stopped if
 * another track is passed to this service.
 */
public abstract class AudioPlayerService extends Service implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = AudioPlayerService.class.getSimpleName();

    private final PlayerListener listener;
    /**
     * Public so listeners can query isPlaying(); one instance is reset and reused for every track.
     */
    public final MediaPlayer player = new MediaPlayer();

    private float rightVolume;
    private float leftVolume;
    private TrackData track;
    private boolean prepared;


    /**
     * Android creates services with a no-argument constructor, so a concrete subclass must pass
     * its listener here.
     */
    public AudioPlayerService(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

        player.setOnPreparedListener(this);
        setVolume(1, 1);
        listener.onPlayerCreated(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the sticky service.
        if (intent != null) {
            final String action = intent.getAction();
            if ("io.calvaza.android.player.audio.ACTION_PLAY".equals(action)) {
                track = intent.getParcelableExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA");
                // The new track is not prepared yet, so RESUME waits for onPrepared.
                prepared = false;
                try {
                    // Cleared so the old track cannot run stopPlayback while the new one loads;
                    // onPrepared sets it again.
                    player.setOnCompletionListener(null);
                    player.stop();
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(this, Uri.parse(track.uri));
                    player.prepareAsync();
                } catch (IOException e) {
                    // Prepared stays false here, so RESUME does nothing until another PLAY
                    // succeeds.
                    Log.e(TAG, "Cannot set player audio source.", e);
                }

            } else if ("io.calvaza.android.player.audio.ACTION_PAUSE".equals(action)) {
                pause();
            } else if ("io.calvaza.android.player.audio.ACTION_RESUME".equals(action)) {
                resume();
            } else if ("io.calvaza.android.player.audio.ACTION_STOP".equals(action)) {
                TrackData trackData = intent.getParcelableExtra("io.calvaza.android.player.audio.EXTRA_TRACK_DATA");
                // A STOP naming another track is ignored, so an old notification cannot end a
                // newer track.
                if (trackData == null || isCurrentTrack(trackData)) {
                    stopPlayback();
                }
            } else if ("io.calvaza.android.player.audio.ACTION_SET_VOLUME".equals(action)) {
                // A missing extra keeps that channel's current level: after onCreate, sending only
                // LEFT=0.5 gives (0.5, 1).
                float left = intent.getFloatExtra("io.calvaza.android.player.audio.EXTRA_VOLUME_LEFT", leftVolume);
                float right = intent.getFloatExtra("io.calvaza.android.player.audio.EXTRA_VOLUME_RIGHT", rightVolume);
                setVolume(left, right);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void pause() {
        if (player.isPlaying()) {
            // Notified before pausing, so the listener still sees isPlaying() as true.
            listener.onPaused(this, track);
            player.pause();
        }
    }

    public final void resume() {
        if (prepared) {
            listener.onResumed(this, track);
            player.start();
        }
    }

    private void stopPlayback() {
        // Cleared first so RESUME cannot restart a stopped player; the listener still gets the
        // track before it is nulled.
        prepared = false;
        listener.onStopped(this, track);
        track = null;
        player.stop();
        stopSelf();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        listener.onTrackChanged(this, track);
        this.player.setOnCompletionListener(this);
        this.player.start();
        prepared = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and getService returns this service instance.
        return new LocalBinder();
    }

    public final boolean isCurrentTrack(TrackData trackData) {
        // False when no track is loaded; trackData must be non-null.
        return track != null && trackData.id.equals(track.id);
    }

    public final void seekTo(int position) {
        player.seekTo(position);
    }

    private void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        player.setVolume(left, right);
    }


    public final class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }
}
