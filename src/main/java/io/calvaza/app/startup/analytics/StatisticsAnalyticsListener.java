/*
 * Turns app foreground and background transitions into named statistics events in the "system"
 * category and sends each one to the EventSink given to the constructor.
 */
package io.calvaza.app.startup.analytics;

import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class StatisticsAnalyticsListener implements AnalyticsListener {

    private final EventSink statistics;

    public StatisticsAnalyticsListener(EventSink statistics) {
        this.statistics = statistics;
    }

    @Override
    public final void onAppForeground() {
        // A new builder is used for each event, so no field values carry over from one sent event
        // to the next.
        StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.name = "app_goto_foreground";
        builder.category = "system";
        statistics.send(builder.build());
    }

    @Override
    public final void onAppBackground() {
        StatisticsEvent.EventBuilder builder = new StatisticsEvent.EventBuilder();
        builder.name = "app_goto_background";
        builder.category = "system";
        statistics.send(builder.build());
    }
}
