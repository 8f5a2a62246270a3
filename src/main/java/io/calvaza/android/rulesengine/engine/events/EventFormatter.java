/*
 * Renders an EventRecord as text of the form NEW_EVENT("name", {key: value, ...}) by appending the
 * event name and then each parameter entry to a growing string, with neither names nor values
 * quoted.
 */
package io.calvaza.android.rulesengine.engine.events;

import io.calvaza.android.common.Converter;

import java.util.Map;

/**
 * Formats an {@link EventRecord} as a call of the form
 * {@code NEW_EVENT("name", {key: value, ...})}.
 */
public final class EventFormatter implements Converter<EventRecord, String>
{
    @Override
    public final String convert(final EventRecord eventRecord)
    {
        // A null record gives a null result rather than an exception.
        if (eventRecord == null)
        {
            return null;
        }

        else
        {
            String result;

            result = "NEW_EVENT(\"" + eventRecord.eventName + "\", ";

            Map<String, String> params = eventRecord.params;

            // An empty map still gives "{}", so the output always has both arguments.
            if (params.isEmpty())
            {
                result += "{}";
            }

            else
            {
                result += "{";

                // The flag puts the separator only between entries; for a=1 and b=2 the output is
                // {a: 1, b: 2}, in whatever order the map iterates, which for a HashMap is not
                // fixed.
                boolean first = true;

                for (Map.Entry<String, String> entry : params.entrySet())
                {
                    if (first)
                    {
                        first = false;
                    }

                    else
                    {
                        result += ", ";
                    }

                    result += entry.getKey() + ": " + entry.getValue();
                }

                result += "}";
            }

            result += ")";
            return result;
        }
    }
}
