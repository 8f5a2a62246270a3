/*
 * Divides by 1024 until the value drops below 1024 or the unit reaches GB. A byte count keeps its
 * exact integer, while larger units show one decimal in US format.
 */
package io.calvaza.app.format.text;

import io.calvaza.android.common.Converter;

import java.util.Locale;

/**
 * A byte count as a short size text: "512 B", "12.2 KB", "3.4 MB", "1.1 GB" (steps of 1024).
 */
public final class SizeFormatter implements Converter<Long, String> {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    @Override
    public String convert(Long bytes) {
        double size = bytes;
        int unit = 0;
        // GB is the last unit, so 5 TB prints as "5120.0 GB", and 1023 stays "1023 B".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0
                ? String.format(Locale.US, "%d %s", bytes, UNITS[0])
                : String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
