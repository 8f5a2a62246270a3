/*
 * Formats a notification timestamp as text relative to the injected clock when the style settings
 * enable it. All format strings are read once at construction. convert picks one by the age of the
 * timestamp and returns null when relative formatting is off, the timestamp is null, or the chosen
 * text is not configured.
 */
package io.calvaza.app.mapping.converters.notification;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.style.StyleProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class NotificationTimestampFormatter implements Converter {

    private final Supplier<Long> clock;
    private final boolean relativeEnabled;
    private final String secondsText;
    private final String minutesText;
    private final String hoursText;
    private final String daysText;
    private final DateFormat defaultFormat;

    public NotificationTimestampFormatter(Supplier<Long> clock, StyleProvider styleProvider) {
        this.clock = clock;
        // Only a stored value of exactly 1 turns relative formatting on; an absent value counts as
        // 0.
        this.relativeEnabled = styleProvider.getInt("template.mobile2.notification.screen.timestamp.activation", 0) == 1;
        this.secondsText = styleProvider.getText("template.mobile2.notification.screen.timestamp.text.format.seconds");
        this.minutesText = styleProvider.getText("template.mobile2.notification.screen.timestamp.text.format.minutes");
        this.hoursText = styleProvider.getText("template.mobile2.notification.screen.timestamp.text.format.hours");
        this.daysText = styleProvider.getText("template.mobile2.notification.screen.timestamp.text.format.days");
        String defaultFormat = styleProvider.getText("template.mobile2.notification.screen.timestamp.text.format.default");
        // The %d, %m and %y placeholders become the SimpleDateFormat patterns dd, MM and yyyy with
        // the English locale, so "%d/%m/%y" becomes "dd/MM/yyyy".
        this.defaultFormat = defaultFormat != null
            ? new SimpleDateFormat(defaultFormat
            .replace("%d", "dd")
            .replace("%m", "MM")
            .replace("%y", "yyyy"), Locale.ENGLISH) : null;
    }

    @Override public Object convert(Object object) {
        Long timestamp = (Long) object;
        String text = null;
        if (relativeEnabled && timestamp != null) {
            // The clock and the timestamp are both taken as milliseconds, and a future timestamp
            // gives a negative delta that falls into the seconds text.
            long delta = clock.get() - timestamp;
            if (delta < TimeUnit.MINUTES.toMillis(2L)) { // 2 minutes
                text = secondsText;
            } else if (delta < TimeUnit.HOURS.toMillis(2L)) { // 2 hours
                // Minutes are truncated: a delta of 5,430,000 ms (90.5 minutes) gives 90.
                text = formatUnits(toUnit(delta, TimeUnit.MINUTES), minutesText);
            } else if (delta < TimeUnit.HOURS.toMillis(24L)) { // 1 day
                text = formatUnits(toUnit(delta, TimeUnit.HOURS), hoursText);
            } else if (defaultFormat != null) {
                // Ages of a day or more use the absolute date, or stay null when no default
                // pattern is set.
                text = defaultFormat.format(new Date(timestamp));
            }
        }
        return text;
    }

    private static String formatUnits(long value, String format) {
        // The count is passed as a long, so the styled format needs an integer conversion such as
        // %d.
        return format == null ? null : String.format(format, value);
    }

    private static long toUnit(long value, TimeUnit destination) {
        return destination.convert(value, TimeUnit.MILLISECONDS);
    }
}
