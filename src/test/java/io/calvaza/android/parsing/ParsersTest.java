/*
 * Tests the string converters for colours, text styles and cell geometry. All converters share one
 * Logger that appends each message to a list, so tests can count how many inputs were rejected.
 * JUnit makes a new instance for each test, so the list starts empty every time.
 */
package io.calvaza.android.parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.calvaza.android.model2.Alignment;
import io.calvaza.android.model2.Geometry;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.style.Logger;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ParsersTest {

    private final List<String> logged = new ArrayList<>();
    private final Logger logger = new Logger() {
        @Override
        public void log(String msg) {
            logged.add(msg);
        }
    };
    private final ColorParser colors = new ColorParser(logger);

    @Test
    public void parsesRgbAndRgbaColours() {
        // The result is ARGB with full alpha: 255, 128 and 0 become FF, 80 and 00.
        assertEquals(0xFFFF8000, colors.convert("rgb(255, 128, 0)"));
        // alpha 0.5 is scaled and truncated to 127
        assertEquals(0x7F0000FF, colors.convert("rgba(0,0,255,0.5)"));
        assertTrue(logged.isEmpty());
    }

    @Test
    public void rejectsMalformedAndOutOfRangeColours() {
        // Each rejected input returns null rather than throwing. A component above 255, an alpha
        // above 1, a non-number, hex notation and too few components are all refused.
        assertNull(colors.convert("rgb(256,0,0)"));
        assertNull(colors.convert("rgba(0,0,0,1.5)"));
        assertNull(colors.convert("rgb(a,0,0)"));
        assertNull(colors.convert("#ff0000"));
        assertNull(colors.convert("rgb(1,2)"));
        // Exactly one log message per rejected input: five inputs, five messages.
        assertEquals(5, logged.size());
    }

    @Test
    public void parsesTextStyleKeywordsAndColour() {
        TextStyleParser parser = new TextStyleParser(colors, logger);
        // Keywords and at most one colour token are separated by spaces, in any order.
        TextStyle style = (TextStyle) parser.convert("bold center uppercase rgb(0,0,0)");
        assertTrue(style.bold);
        assertTrue(style.uppercase);
        assertEquals(Alignment.CENTER, style.alignment);
        assertEquals(Integer.valueOf(0xFF000000), style.color);

        TextStyle plain = (TextStyle) parser.convert("right");
        assertFalse(plain.bold);
        assertEquals(Alignment.RIGHT, plain.alignment);
        // color is an Integer, left null when the text has no colour token.
        assertNull(plain.color);
    }

    @Test
    public void unknownWordOrBlankMakesTheWholeTextStyleNull() {
        TextStyleParser parser = new TextStyleParser(colors, logger);
        // One unknown word rejects the whole style instead of being skipped; blank input is also
        // rejected.
        assertNull(parser.convert("bold fancy"));
        assertNull(parser.convert("  "));
    }

    @Test
    public void parsesGeometryWithinOneToFour() {
        GeometryParser parser = new GeometryParser(logger);
        Geometry g = (Geometry) parser.convert("2x3");
        // The first number is the height and the second the width.
        assertEquals(2, g.height);
        assertEquals(3, g.width);
        // Both numbers must be in 1 to 4 inclusive, so 5 and 0 are rejected. A missing number, a
        // third part or another separator than x are also rejected.
        assertNull(parser.convert("5x1"));
        assertNull(parser.convert("0x1"));
        assertNull(parser.convert("2x"));
        assertNull(parser.convert("2x3x4"));
        assertNull(parser.convert("2*3"));
        assertEquals(5, logged.size());
    }
}
