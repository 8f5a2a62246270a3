/*
 * Converts color strings to packed ARGB integers and reports each rejection through the Logger,
 * returning null instead of throwing. parseColor splits the text and picks the rgb or rgba form by
 * token count, then buildColor range-checks the components and packs them.
 */
package io.calvaza.android.parsing;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.style.Logger;

// Parses "rgb(r, g, b)" and "rgba(r, g, b, alpha)" with alpha between 0 and 1 into an ARGB int.
public final class ColorParser implements Converter {

    private final Logger reporter;

    public ColorParser(Logger reporter) {
        this.reporter = reporter;
    }

    @Override
    public Object convert(Object from) {
        return parseColor((String) from);
    }

    private Integer parseColor(String input) {
        if(StringUtils.isNotBlank(input)) {
            // "rgba(255, 0, 0, 0.5)" splits into five tokens: rgba, 255, " 0", " 0", " 0.5"; the
            // closing parenthesis adds no token because String.split drops trailing empty strings.
            final String[] tokens = input.split("(\\(|\\)|,)");
            try {

                // The function name is compared exactly, without trimming or ignoring case, so
                // "RGBA(...)" falls through to the invalid-color log.
                if(tokens.length == 5 && tokens[0].equals("rgba")) {
                    // Alpha is scaled from 0..1 and truncated: 0.5 gives 127 and 1 gives 255,
                    // while values above 1 exceed 255 and are rejected in buildColor.
                    final int alpha = (int)(Float.parseFloat(tokens[4].trim()) * 255);
                    final int red = Integer.parseInt(tokens[1].trim());
                    final int green = Integer.parseInt(tokens[2].trim());
                    final int blue = Integer.parseInt(tokens[3].trim());
                    return buildColor(input, alpha, red, green, blue);
                }
                else if(tokens.length == 4 && tokens[0].equals("rgb")) {
                    final int alpha = 255;
                    final int red = Integer.parseInt(tokens[1].trim());
                    final int green = Integer.parseInt(tokens[2].trim());
                    final int blue = Integer.parseInt(tokens[3].trim());
                    return buildColor(input, alpha, red, green, blue);
                }

            } catch (NumberFormatException e) {
                reporter.log("Illegal color number format: " + input);
                return null;
            }
        }
        // Reached for blank input and for any token count or name matching neither form.
        reporter.log("Not a valid color: " + input);
        return null;
    }

    private Integer buildColor(String input, int alpha, int red, int green, int blue) {
        // Each component must lie in 0..255 before shifting; alpha 255, red 255, green 0, blue 0
        // packs to 0xFFFF0000.
        if( (alpha >= 0 && alpha <= 255) && (red >= 0 && red <= 255) && (green >= 0 && green <= 255) && (blue >= 0 && blue <= 255) )
            return (alpha << 24) | (red << 16) | (green << 8) | blue;
        else {
            reporter.log("color out of range: " + input);
            return null;
        }
    }
}
