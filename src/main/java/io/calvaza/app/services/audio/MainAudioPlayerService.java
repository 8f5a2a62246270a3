package io.calvaza.app.services.audio;

import io.calvaza.android.audio.AudioPlayerService;
import io.calvaza.android.media.audio.notification.CompositeListener;
import io.calvaza.android.media.audio.notification.NotificationController;
import io.calvaza.android.media.audio.notification.SessionListener;
import io.calvaza.android.statistics.Analytics;
import io.calvaza.android.ui.app.AppContext;

/**
 * Sends each player event to the session, the notification and the playback statistics through one
 * composite listener.
 */
public class MainAudioPlayerService extends AudioPlayerService {

    /**
     * AppContext.getContext() must already be available when the service is constructed.
     */
    public MainAudioPlayerService(){
        super(new CompositeListener(
                new SessionListener(),
                new NotificationController(AppContext.getContext()),
                new PlaybackStatsReporter(Analytics.eventSink))
        );
    }
}
