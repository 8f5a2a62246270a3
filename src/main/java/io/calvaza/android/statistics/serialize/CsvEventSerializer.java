package io.calvaza.android.statistics.serialize;

import io.calvaza.android.common.Converter;
import io.calvaza.android.statistics.model.StatisticsEvent;

public final class CsvEventSerializer implements Converter<StatisticsEvent, String> {

    @Override
    public String convert(StatisticsEvent event) {
        // Ten fixed fields, then one per extra; a null field becomes the text "null" through
        // StringBuilder.append.
        final StringBuilder csv = new StringBuilder();
        csv.append(event.name).append(",");
        csv.append(event.timestamp).append(",");
        csv.append(event.sessionId).append(",");
        csv.append(event.appVersion).append(",");
        csv.append(event.deviceId).append(",");
        csv.append(event.deviceInfo).append(",");
        csv.append(event.category).append(",");
        csv.append(event.action).append(",");
        csv.append(event.label).append(",");
        csv.append(event.value);

        // Each extra adds a leading comma, e.g. extras [x, y] end the line with ",<value>,x,y".
        for (final String extra : event.extras) {
            csv.append(",").append(extra);
        }

        return csv.toString();
    }

}
