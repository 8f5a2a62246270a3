/*
 * Lifecycle callbacks that turn activity resume and pause into screen begin and end events;
 * Analytics.init registers them on the Application.
 */
package io.calvaza.android.statistics.tracking;

import android.app.Activity;

import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.app.activities.lifecycle.ActivityCallbacks;
import io.calvaza.app.util.IntentHelper;

/**
 * Sends "begin" on resume and "end" on pause for an activity annotated with {@link TrackScreen},
 * with its screen name and, for a {@link TrackedScreens}, its tracking tags.
 */
public final class ScreenTrackingCallbacks extends ActivityCallbacks {
    private final EventSink eventSink;

    public ScreenTrackingCallbacks(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        send(activity, "begin");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        send(activity, "end");
    }

    private void send(Activity activity, String action) {
        // Read by reflection on every resume and pause, which works only because TrackScreen is
        // retained at runtime.
        TrackScreen screen = activity.getClass().getAnnotation(TrackScreen.class);
        // Both gates must pass: an unannotated activity, or one whose intent IntentHelper reports
        // as not trackable, sends neither begin nor end.
        if (screen == null || !IntentHelper.isTrackable(activity.getIntent())) {
            return;
        }
        StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.action = action;
        // Set as screen rather than name, so the event constructor puts it into name ahead of any
        // name field.
        builder.screen = screen.screenName();
        if (activity instanceof TrackedScreens) {
            // getTrackingTags is called for each begin and end, so the tags can differ between the
            // two events.
            builder.setTags(((TrackedScreens) activity).getTrackingTags());
        }
        eventSink.send(builder.build());
    }
}
