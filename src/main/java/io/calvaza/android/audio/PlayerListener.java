/*
 * Callbacks through which AudioPlayerService reports its creation, a newly started track, pause,
 * resume and stop, each passing the service and, except on creation, the current track.
 */
package io.calvaza.android.audio;

import io.calvaza.android.media.audio.model.TrackData;

public interface PlayerListener {

    void onPlayerCreated(AudioPlayerService player);

    void onTrackChanged(AudioPlayerService player, TrackData trackData);

    void onPaused(AudioPlayerService player, TrackData trackData);

    void onStopped(AudioPlayerService player, TrackData trackData);

    void onResumed(AudioPlayerService player, TrackData trackData);
}
