package io.calvaza.android.statistics.serialize;

import io.calvaza.android.common.Converter;
import io.calvaza.android.statistics.model.StatisticsEvent;

import org.apache.commons.lang3.StringUtils;

public final class CsvEventSerializer implements Converter<StatisticsEvent, String> {

    @Override
    public String convert(StatisticsEvent event) {
        // Ten fixed fields, then one per extra; a null field becomes the text "null" through
        // StringBuilder.append.
        final StringBuilder csv = new StringBuilder();
        csv.append(escape(event.name)).append(",");
        csv.append(escape(event.timestamp)).append(",");
        csv.append(escape(event.sessionId)).append(",");
        csv.append(escape(event.appVersion)).append(",");
        csv.append(escape(event.deviceId)).append(",");
        csv.append(escape(event.deviceInfo)).append(",");
        csv.append(escape(event.category)).append(",");
        csv.append(escape(event.action)).append(",");
        csv.append(escape(event.label)).append(",");
        csv.append(escape(event.value));

        // Each extra adds a leading comma, e.g. extras [x, y] end the line with ",<value>,x,y".
        for (final String extra : event.extras) {
            csv.append(",").append(escape(extra));
        }

        return csv.toString();
    }

    /**
     * A field holding a comma, a double quote or a line break is quoted, its quotes doubled, as
     * in RFC 4180; other fields are written as they are.
     */
    private static String escape(String field) {
        return StringUtils.containsAny(field, ",\"\r\n") ? "\"" + field.replace("\"", "\"\"") + "\"" : field;
    }

}
