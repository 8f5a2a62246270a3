package io.calvaza.android.audio.notification;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.audio.PlayerListener;
import io.calvaza.android.media.audio.model.TrackData;

/**
 * Convenience class to make it easy to only implement some of the PlayerListener's callbacks
 */
public class NoOpPlayerListener implements PlayerListener {

    /**
     * Final, so subclasses cannot override it; every other callback may be overridden.
     */
    @Override
    public final void onPlayerCreated(AudioPlayerService player) {
        // ignore
    }

    /**
     * Each callback does nothing, so a subclass overrides only what it needs.
     */
    @Override
    public void onTrackChanged(AudioPlayerService player, TrackData trackData) {
        // ignore
    }

    @Override
    public void  onPaused(AudioPlayerService player, TrackData trackData){
        // ignore
    }

    @Override
    public void onStopped(AudioPlayerService player, TrackData trackData) {
        // ignore
    }

    @Override
    public void onResumed(AudioPlayerService player, TrackData trackData) {
       // ignore
    }
}
