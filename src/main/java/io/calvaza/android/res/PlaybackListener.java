/*
 * Callbacks for a track being played or paused and for playback stopping; EMPTY is a no-op
 * implementation.
 */
package io.calvaza.android.res;

import io.calvaza.android.player.model.Track;

public interface PlaybackListener {

    public void onPlayed(Track track);

    public void onPaused(Track track);

    public void onStopped();

    /**
     * Stateless shared instance, the default listener in PlayerConfig.Builder.
     */
    public static final PlaybackListener EMPTY = new PlaybackListener() {

        @Override
        public void onPlayed(Track track) {
            // do nothing
        }

        @Override
        public void onPaused(Track track) {
            // do nothing
        }

        @Override
        public void onStopped() {
            // do nothing
        }
    };
}
