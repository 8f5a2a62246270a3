/*
 * Checks that the packer puts a tile that fits no gap right after the furthest end among the lanes
 * it covers, and that the swapped packer gives the same place with its two axes exchanged.
 */
package io.calvaza.app.mapping.converters.home;

import static org.junit.Assert.assertEquals;

import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.views.home.position.Position;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TileGridPackerTest {

    @Test
    public void aTileThatFitsNowhereStartsPastEveryLaneItCovers() {
        // {length, lanes}: the lanes end 1, 2, 2 and 1 long, so the last two-lane tile fits nowhere
        // and takes lanes 0 and 1
        int[][] tiles = {{1, 1}, {2, 1}, {2, 1}, {1, 1}, {1, 2}};
        List<HomeGridItem> items = new ArrayList<>();
        List<HomeGridItem> swapped = new ArrayList<>();
        for (int[] tile : tiles) {
            items.add(new HomeGridItem(tile[0], tile[1], null) { });
            // The swapped list takes each tile's two numbers the other way round, so its result
            // for the fifth tile should mirror the first.
            swapped.add(new HomeGridItem(tile[1], tile[0], null) { });
        }
        Position last = ((List<Position>) new TileGridPacker().convert(items)).get(4);
        assertEquals(0, last.offsetY);
        // Lanes 0 and 1 end at 1 and 2, so the tile starts at the larger end, 2.
        assertEquals(2, last.offsetX);
        last = ((List<Position>) new TileGridPackerSwapped().convert(swapped)).get(4);
        assertEquals(0, last.offsetX);
        assertEquals(2, last.offsetY);
    }
}
