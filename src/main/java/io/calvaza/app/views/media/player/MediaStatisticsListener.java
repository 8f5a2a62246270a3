/*
 * Reports playback to an event sink. Each play or pause of a track sends one event in category
 * "poi:media", with action "media:play" or "media:pause" and the track id. Stopping sends nothing,
 * since that callback carries no track.
 */
package io.calvaza.app.views.media.player;

import io.calvaza.android.res.PlaybackListener;
import io.calvaza.android.player.model.Track;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class MediaStatisticsListener implements PlaybackListener {

    private final EventSink statistics;

    public MediaStatisticsListener(EventSink statistics) {
        this.statistics = statistics;
    }

    @Override
    public void onPlayed(Track track) {
        // A new builder is made for each event, so no field carries over from an earlier send.
        StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.action = "media:play";
        builder.category = "poi:media";
        statistics.send(builder.setId(track.id).build());
    }

    @Override
    public void onPaused(Track track) {
        StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.action = "media:pause";
        builder.category = "poi:media";
        statistics.send(builder.setId(track.id).build());
    }

    @Override
    public void onStopped() { }

}
