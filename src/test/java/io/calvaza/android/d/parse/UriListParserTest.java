/*
 * Checks that UriListParser keeps only known-scheme URIs from a space-separated list, in order,
 * and that it returns an empty list for null.
 */
package io.calvaza.android.d.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.calvaza.android.model.Item;

import java.util.List;

import org.junit.Test;

public class UriListParserTest {

    @Test
    public void keepsKnownSchemesInOrder() {
        List<Item> items = new UriListParser().convert("wztour://t1 http://x wzinventory://i:2  wzsetting://s");
        assertEquals(3, items.size());
        assertEquals("wztour://", items.get(0).prefix);
        assertEquals("t1", items.get(0).value);
        assertEquals("wzinventory://", items.get(1).prefix);
        assertEquals("i:2", items.get(1).value);
        assertEquals("wzsetting://", items.get(2).prefix);
    }

    @Test
    public void nullGivesEmptyList() {
        assertTrue(new UriListParser().convert(null).isEmpty());
    }
}
