/*
 * Turns each event into text with the converter and hands that text to the event buffer, with one
 * write per event.
 */
package io.calvaza.android.statistics.dispatch;

import io.calvaza.android.common.Converter;
import io.calvaza.android.statistics.EventSink;
import io.calvaza.android.statistics.model.StatisticsEvent;
import io.calvaza.android.statistics.sender.buffer.EventBuffer;

public final class ConvertingEventSink implements EventSink {

    private final EventBuffer buffer;
    private final Converter<StatisticsEvent, String> converter;

    public ConvertingEventSink(EventBuffer buffer, Converter<StatisticsEvent, String> converter) {
        this.buffer = buffer;
        this.converter = converter;
    }

    @Override
    public void send(StatisticsEvent event) {
        // Conversion runs on the caller's thread, and the buffer decides whether the write itself
        // happens now or later.
        buffer.write(converter.convert(event));
    }

}
