package io.calvaza.app.mapping.converters.home;

import io.calvaza.android.common.Converter;
import io.calvaza.android.ui.ArrayUtils;
import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.views.home.position.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Packs tiles into a grid of four lanes.
 */
public final class TileGridPacker implements Converter {

    /**
     * Reused across calls and reset at the start of each convert, so one call must finish before
     * the next starts on the same instance.
     */
    private final int[] columnHeights = new int[4];

    @Override
    public Object convert(Object object) {
        List<HomeGridItem> items = (List<HomeGridItem>) object;
        List<Position> positions = new ArrayList<Position>();
        // Without this reset, lane heights left by the previous list would push every new tile
        // down.
        Arrays.fill(columnHeights, 0);
        for (HomeGridItem item : items) {
            Position position = new Position(item.getColumnCount(), item.getRowCount());
            // Here lanes run along Y: originY is the number of lanes the tile spans, and the
            // chosen lane becomes offsetY.
            position.offsetY = findLowestColumn(position.originY, columnHeights);
            position.offsetX = columnHeights[position.offsetY];
            // Lane 0, taken when nothing fits, may be lower than a later lane the tile covers; the
            // tile starts at the tallest covered lane so it overlaps none of their tiles.
            for (int i = position.offsetY; i < position.getY() && i < columnHeights.length; i++) {
                position.offsetX = Math.max(position.offsetX, columnHeights[i]);
            }
            // Raise each covered lane, from offsetY up to getY(), to the tile's far X edge;
            // Math.max keeps any lane that is already taller.
            for (int i = 0; i < columnHeights.length; i++) {
                if (i >= position.offsetY && i < position.getY()) {
                    columnHeights[i] = Math.max(columnHeights[i], position.getX());
                }
            }
            positions.add(position);
        }
        return positions;
    }

    // Picks the lowest lane, below the tallest one, whose following lanes are no taller; falls back to lane 0.
    private static int findLowestColumn(int neededColumns, int[] columnHeights) {
        // Only lanes strictly lower than the tallest qualify, and each hit lowers the bar.
        // Example: heights {2,0,0,1} with a span of 2 returns lane 1.
        int maxColumnHeight = ArrayUtils.max(columnHeights);
        int lowestColumnIndex = 0;
        for (int lane = 0; lane < columnHeights.length; lane++) {
            int currentColumnHeight = columnHeights[lane];
            // The span must stay inside the four lanes; a span of 2 can start at lanes 0 to 2, and
            // a span over 4 never fits.
            if (currentColumnHeight < maxColumnHeight
                    && lane + neededColumns <= columnHeights.length) {
                boolean canFitHere = true;
                for (int columnIndex = 0; columnIndex < neededColumns; ++columnIndex) {
                    int columnHeight = columnHeights[lane + columnIndex];
                    if (columnHeight > currentColumnHeight) {
                        canFitHere = false;
                        break;
                    }
                }
                if (canFitHere) {
                    lowestColumnIndex = lane;
                    maxColumnHeight = currentColumnHeight;
                }
            }
        }
        // When all lanes are equal, as for the first tile, or nothing fits, lane 0 is returned.
        return lowestColumnIndex;
    }
}
