/*
 * Formats the current date and time as the timestamp string for events.
 */
package io.calvaza.android.statistics.device.provider;

import io.calvaza.android.statistics.device.TimestampSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatTimestampSource implements TimestampSource {

    /**
     * The fixed English locale keeps the output independent of the device language, and Z appends
     * the numeric zone offset, for example +0100.
     */
    private final DateFormat format = new SimpleDateFormat("yyyy\u2212MM\u2212dd HH:mm:ss Z", Locale.ENGLISH);

    @Override
    public String read() {
        return format.format(new Date());
    }

}
