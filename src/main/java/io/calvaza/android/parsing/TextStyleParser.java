/*
 * Builds a TextStyle from a free-form string of keywords plus an optional color, such as "bold
 * center rgb(0, 0, 0)". Each recognized keyword sets a Builder field and is cut from the string.
 * Whatever text remains goes to the injected color converter, and the whole style fails if that
 * color is rejected.
 */
package io.calvaza.android.parsing;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.model2.Alignment;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.style.Logger;

public final class TextStyleParser implements Converter {

    private final Converter<String, Integer> colorParser;

    private final Logger reporter;

    public TextStyleParser(Converter<String, Integer> colorParser, Logger reporter) {
        this.colorParser = colorParser;
        this.reporter = reporter;
    }

    @Override
    public Object convert(Object from) {
        String input = (String)from;
        if(StringUtils.isBlank(input)) {
            reporter.log("Not a valid text style: " + input);
            return null;
        }
        final TextStyle.Builder builder = new TextStyle.Builder();

        // Keywords match as case-sensitive substrings, and every occurrence is removed so it is
        // not later read as part of the color.
        if(input.contains("bold")) {
            builder.bold = true;
            input = input.replace("bold", "");
        }
        if(input.contains("italic")) {
            builder.italic = true;
            input = input.replace("italic", "");
        }
        if(input.contains("uppercase")) {
            builder.uppercase = true;
            input = input.replace("uppercase", "");
        }

        input = extractAlignment(input, builder);

        // Trimming leaves only the color text, so "bold rgb(1, 2, 3)" becomes "rgb(1, 2, 3)".
        input = input.trim();

        // Whatever remains after the keywords is taken as the color
        if(StringUtils.isNotBlank(input)) {
            final Integer color = colorParser.convert(input);
            // A bad color rejects the entire style instead of dropping just the color.
            if(color == null) {
                reporter.log("Not a valid text style color: " + input);
                return null;
            }
            builder.color = color;
        }

        return builder.build();
    }

    /**
     * Checks LEFT, RIGHT and CENTER in declaration order; when several appear, the later one in
     * that order wins, so "left center" gives CENTER regardless of word order.
     */
    private static String extractAlignment(String input, TextStyle.Builder builder) {
        for(Alignment alignment : Alignment.values()) {
            final String alignmentString = alignment.name().toLowerCase();

            if(input.contains(alignmentString)) {
                builder.alignment = alignment;
                input = input.replace(alignmentString, "");
            }
        }
        return input;
    }
}
