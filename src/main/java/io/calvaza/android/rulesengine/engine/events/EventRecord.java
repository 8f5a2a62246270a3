/*
 * Pairs an event name, taken from an EventType's jsKey, with a private copy of its parameters,
 * which EventFormatter reads through the package-private fields.
 */
package io.calvaza.android.rulesengine.engine.events;

import io.calvaza.android.rulesengine.engine.constants.EventType;

import java.util.HashMap;
import java.util.Map;

public final class EventRecord
{
    final String eventName;
    final Map<String, String> params = new HashMap<>();

    private EventRecord(final String eventName, final Map<String, String> params)
    {
        this.eventName = eventName;
        // A null map leaves params empty, so the formatter never sees null, and copying means
        // later changes to the caller's map are not seen here.
        if (params != null)
        {
            this.params.putAll(params);
        }
    }

    public EventRecord(EventType eventType, Map<String, String> params)
    {
        this(eventType.jsKey, params);
    }
}
