/*
 * Turns track-change and pause callbacks into statistics events sent to an event sink. All other
 * player callbacks keep the behaviour inherited from NoOpPlayerListener. Each event carries a
 * fixed name, the track id and the track reference as its category.
 */
package io.calvaza.app.services.audio;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.audio.notification.NoOpPlayerListener;
import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class PlaybackStatsReporter extends NoOpPlayerListener {

    private final EventSink statistics;

    public PlaybackStatsReporter(EventSink statistics) {
        this.statistics = statistics;
    }

    @Override
    public void onTrackChanged(AudioPlayerService service, TrackData track) {
        // A new builder for each event keeps the name and trackId of one event from carrying over
        // into the next.
        StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
        builder.name = "media:play";
        // The cast requires track.id to hold a String; any other type throws ClassCastException
        // before anything is sent.
        builder.trackId = (String) track.id;
        statistics.send(
                builder.setCategory(track.reference).build()
        );
    }

    @Override
    public void onPaused(AudioPlayerService service, TrackData track) {
        StatisticsEvent.Builder builder = new StatisticsEvent.Builder();
        // Built the same way as in onTrackChanged, differing only in the event name.
        builder.name = "media:pause";
        builder.trackId = (String) track.id;
        statistics.send(
                builder.setCategory(track.reference).build()
        );

    }
}
