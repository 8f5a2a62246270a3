/*
 * Hands each event to the next sink and then starts a service with the same fixed intent.
 */
package io.calvaza.android.statistics.dispatch;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class ServiceStartingSink implements EventSink {

    private final Context context;
    private final EventSink next;
    private final Intent intent;

    public ServiceStartingSink(Context context, EventSink next, Intent intent) {
        this.context = context;
        this.next = next;
        this.intent = intent;
    }

    @Override
    public void send(StatisticsEvent event) {
        // The event is passed on before the service starts. When the next sink writes later, this
        // only ensures the write was requested first.
        next.send(event);
        context.startService(intent);
    }

}
