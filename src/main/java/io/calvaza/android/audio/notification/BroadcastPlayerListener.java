/*
 * Turns player callbacks into system broadcasts so other components can follow the player, and
 * every broadcast names the concrete service class. Track start sends a track-change intent and
 * then a playing state. Pause and stop send a not-playing state, and stop also sends a stop
 * intent. Creation is ignored through NoOpPlayerListener.
 */
package io.calvaza.android.audio.notification;

import android.content.Intent;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.audio.broadcast.PlayerIntents;
import io.calvaza.android.media.audio.model.TrackData;

/**
 * PlayerListener that sends broadcasts with the player's state.<br/>
 * This allows other components to react on changes in the AudioPlayer.
 */
public final class BroadcastPlayerListener extends NoOpPlayerListener {

    @Override
    public void onTrackChanged(AudioPlayerService player, TrackData trackData) {
        player.sendBroadcast(new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_TRACK_CHANGE")
                .putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", player.getClass().getName())
                .putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", trackData));

        // Reported as playing, since onPrepared starts the player right after this callback.
        player.sendBroadcast(PlayerIntents.buildStateIntent(player.getClass(), trackData, true));
    }

    @Override
    public void onPaused(AudioPlayerService player, TrackData trackData) {
        player.sendBroadcast(PlayerIntents.buildStateIntent(player.getClass(), trackData, false));
    }

    @Override
    public void onStopped(AudioPlayerService player, TrackData trackData) {
        player.sendBroadcast(PlayerIntents.buildStateIntent(player.getClass(), trackData, false));
        // Sent after the state intent, so receivers see not-playing before the stop.
        player.sendBroadcast(new Intent("io.calvaza.android.player.ACTION_AUDIO_PLAYER_STOP")
                .putExtra("io.calvaza.android.player.EXTRA_PLAYER_CLASS", player.getClass().getName())
                .putExtra("io.calvaza.android.player.EXTRA_TRACK_DATA", trackData));
    }

    @Override
    public void onResumed(AudioPlayerService player, TrackData trackData) {
        player.sendBroadcast(PlayerIntents.buildStateIntent(player.getClass(), trackData, true));
    }

}
