/*
 * Passes every PlayerListener callback on to a fixed list of delegates, calling them in the order
 * given to the constructor. This lets a service that accepts a single listener feed several at
 * once.
 */
package io.calvaza.android.audio.notification;

import java.util.Arrays;
import java.util.List;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.audio.PlayerListener;
import io.calvaza.android.media.audio.model.TrackData;

public final class CompositePlayerListener implements PlayerListener {

    private final List<PlayerListener> listeners;

    public CompositePlayerListener(PlayerListener ... delegates) {
        // Arrays.asList wraps the varargs array in a fixed-size list; with no delegates, every
        // callback does nothing.
        this.listeners = Arrays.asList(delegates);
    }

    @Override
    public void onPlayerCreated(AudioPlayerService player) {
        // A delegate that throws ends the loop, so the delegates after it miss that callback.
        for (PlayerListener listener : listeners) {
            listener.onPlayerCreated(player);
        }
    }

    @Override
    public void onTrackChanged(AudioPlayerService player, TrackData trackData) {
        for (PlayerListener listener : listeners) {
            listener.onTrackChanged(player, trackData);
        }
    }

    @Override
    public void onPaused(AudioPlayerService player, TrackData trackData) {
        for (PlayerListener listener : listeners) {
            listener.onPaused(player, trackData);
        }
    }

    @Override
    public void onStopped(AudioPlayerService player, TrackData trackData) {
        for (PlayerListener listener : listeners) {
            listener.onStopped(player, trackData);
        }
    }

    @Override
    public void onResumed(AudioPlayerService player, TrackData trackData) {
        for (PlayerListener listener : listeners) {
            listener.onResumed(player, trackData);
        }
    }
}
