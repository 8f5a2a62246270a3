/*
 * Creates a new MediaPlayer for the default sound resource on each get call; MediaPlayer.create
 * returns it prepared, or null if creation fails, and the caller owns each player.
 */
package io.calvaza.android.rulesengine.sound;

import android.content.Context;
import android.media.MediaPlayer;

import io.calvaza.android.rulesengine.RulesResources;
import io.calvaza.android.common.Supplier;

public final class SoundPlayer implements Supplier<MediaPlayer> {

    private final Context context;
    
    public SoundPlayer(Context context) {
        this.context = context;
    }

    @Override
    public MediaPlayer get() {
        return MediaPlayer.create(context, RulesResources.RawResources.default_sound);
    }
    
}
