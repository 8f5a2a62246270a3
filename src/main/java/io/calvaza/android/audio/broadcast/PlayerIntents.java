/*
 * Builds the state-change broadcast intent, which carries the player class name, the track and
 * whether it is playing; BroadcastPlayerListener sends it on track start, pause, resume and stop.
 */
package io.calvaza.android.audio.broadcast;

import android.content.Intent;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.media.audio.model.TrackData;

public final class PlayerIntents {

    public static Intent buildStateIntent(Class<? extends AudioPlayerService> playerClass,
            TrackData track, boolean isPlaying) {

        return new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STATE_CHANGE")
                .putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", playerClass.getName())
                .putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", track)
                .putExtra("io.calvaza.android.player.EXTRA_IS_PLAYING", isPlaying);
    }
}
