/*
 * An audio player service whose player events are passed through a CompositePlayerListener to a
 * BroadcastPlayerListener, a NotificationPresenter built on AppContext.getContext(), and a
 * PlaybackStatsReporter that writes to Analytics.eventSink.
 */
package io.calvaza.app.services.audio;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.audio.notification.BroadcastPlayerListener;
import io.calvaza.android.audio.notification.CompositePlayerListener;
import io.calvaza.android.audio.notification.NotificationPresenter;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.ui.app.AppContext;

public class MainAudioPlayerService extends AudioPlayerService {

    public MainAudioPlayerService(){
        super(new CompositePlayerListener(
                new BroadcastPlayerListener(),
                new NotificationPresenter(AppContext.getContext()),
                new PlaybackStatsReporter(Analytics.eventSink))
        );
    }
}
