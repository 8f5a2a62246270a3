/*
 * On PLAY_SOUND, takes a MediaPlayer from the supplier, registers this handler as its completion
 * listener and starts playback. When playback completes, onCompletion stops and releases that
 * player.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import android.media.MediaPlayer;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.rulesengine.engine.constants.ActionType;

import java.util.Map;

public final class SoundPlayHandler extends NoOpActionListener implements MediaPlayer.OnCompletionListener {

    private final Supplier<MediaPlayer> playerProvider;

    public SoundPlayHandler(Supplier<MediaPlayer> playerProvider) {
        this.playerProvider = playerProvider;
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        if (type == ActionType.PLAY_SOUND) {
            // A new player is obtained for each action, so the supplier must return one already
            // prepared for start. Several sounds can overlap, and each is released separately.
            MediaPlayer mediaPlayer = playerProvider.get();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.start();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // After release the player cannot be used again, which is why every action gets a fresh
        // one from the supplier.
        mediaPlayer.stop();
        mediaPlayer.release();
    }
}
