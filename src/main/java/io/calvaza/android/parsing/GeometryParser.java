/*
 * Parses a size string into a Geometry, logging and returning null for blank, malformed or
 * out-of-range input rather than throwing.
 */
package io.calvaza.android.parsing;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.model2.Geometry;
import io.calvaza.android.style.Logger;

// Parses "<height>x<width>", each part between 1 and 4.
public final class GeometryParser implements Converter {

    private final Logger reporter;

    public GeometryParser(Logger reporter) {
        this.reporter = reporter;
    }

    @Override
    public Object convert(Object from) {
        return parseGeometry((String)from);
    }

    private Geometry parseGeometry(String input) {
        final String separator = "x";
        try {
            if(StringUtils.isNotBlank(input)) {
                // Only the first "x" counts; requiring it to be neither the first nor the last
                // character keeps both parts non-empty.
                int index = input.indexOf(separator);
                if(index > 0 && index < input.length() -1) {
                    // The part before the x is the height and the part after it is the width, so
                    // "2x3" gives height 2 and width 3. parseInt does not trim, so "2 x 3" or
                    // "2x3x4" throws and is logged as a number format error.
                    int height = Integer.parseInt(input.substring(0, index));
                    int width = Integer.parseInt(input.substring(index + 1));
                    // Both values must be in 1..4, so "0x2" or "5x1" is rejected.
                    if(height <= 0 || height > 4 || width <= 0 || width > 4) {
                        reporter.log("Geometry out of range: " + input);
                        return null;
                    }
                    final Geometry.Builder builder = new Geometry.Builder();
                    builder.height = height;
                    builder.width = width;
                    return builder.build();
                }
            }
            reporter.log("Not a valid geometry: " + input);
            return null;

        } catch (NumberFormatException e) {
            reporter.log("Illegal geometry number format: " + input);
            return null;
        }
    }
}
