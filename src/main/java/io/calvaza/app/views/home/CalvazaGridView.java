/*
 * Lays out home tiles itself on a fixed grid of square cells. setItems computes each tile's cell
 * once, records it in places in child order and tags each view with its index. onMeasure and
 * onLayout read places by child index, and onClick reads the tag back. Changing tiles only through
 * setItems keeps items, places and children aligned.
 */
package io.calvaza.app.views.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.layout.HomeGridItem;
import io.calvaza.app.mapping.converters.home.HomeTileViewFactory;
import io.calvaza.app.views.listeners.ItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of home tiles, COLUMNS square cells wide. Each tile spans its item's column and row counts
 * and takes, in list order, the first free place (row by row) where it fits.
 */
public class CalvazaGridView extends ViewGroup implements View.OnClickListener {

    private static final int COLUMNS = 4;

    private final HomeTileViewFactory tileViews;
    private final List<HomeGridItem> items = new ArrayList<>();
    /**
     * Each entry holds row, column, row span and column span in cells, and shares its index with
     * items and the child views.
     */
    private final List<int[]> places = new ArrayList<>();
    private ItemSelectedListener<HomeGridItem> listener = new ItemSelectedListener.NoOp<>();

    public CalvazaGridView(Context context) {
        this(context, null);
    }

    public CalvazaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileViews = new HomeTileViewFactory(context);
    }

    public void setOnItemSelectedListener(ItemSelectedListener<HomeGridItem> listener) {
        this.listener = listener;
    }

    public void setItems(List<HomeGridItem> newItems) {
        removeAllViews();
        items.clear();
        places.clear();
        // Occupancy grid for this pass only: one boolean array per grid row, grown on demand.
        List<boolean[]> taken = new ArrayList<>();
        for (HomeGridItem item : newItems) {
            // Items wider than the grid are clamped to its width, which also guarantees that
            // firstFreePlace finds a column range that fits.
            int columns = Math.min(item.getColumnCount(), COLUMNS);
            int[] place = firstFreePlace(taken, columns, item.getRowCount());
            for (int row = place[0]; row < place[0] + item.getRowCount(); row++) {
                // Rows are added only when a tile reaches them, so isFree treats rows beyond the
                // list as empty.
                while (taken.size() <= row) {
                    taken.add(new boolean[COLUMNS]);
                }
                for (int column = place[1]; column < place[1] + columns; column++) {
                    taken.get(row)[column] = true;
                }
            }
            items.add(item);
            places.add(new int[]{place[0], place[1], item.getRowCount(), columns});
            View view = (View) tileViews.convert(item.getTileType());
            ((HomeItemView) view).bind(item);
            // The tag is the item's index in items, read back in onClick.
            view.setTag(items.size() - 1);
            view.setOnClickListener(this);
            addView(view);
        }
        requestLayout();
    }

    /**
     * Scans row by row, left to right. On a 4-column grid, tiles of 2x2, 1x1 and 4x1 land at
     * (0,0), (0,2) and (2,0); the last skips rows 0 and 1 because columns 0 and 1 are taken there.
     * The loop has no bound and ends because rows past the grid are always free.
     */
    private static int[] firstFreePlace(List<boolean[]> taken, int columns, int rows) {
        for (int row = 0; ; row++) {
            for (int column = 0; column + columns <= COLUMNS; column++) {
                if (isFree(taken, row, column, rows, columns)) {
                    return new int[]{row, column};
                }
            }
        }
    }

    private static boolean isFree(List<boolean[]> taken, int row, int column, int rows, int columns) {
        for (int r = row; r < row + rows && r < taken.size(); r++) {
            for (int c = column; c < column + columns; c++) {
                if (taken.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        listener.onItemSelected(view, items.get(position), position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 1081 gives cells of 270, leaving one pixel past the last
        // column, and a 2x2 tile is measured at 540 square.
        int cell = width / COLUMNS;
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            int[] place = places.get(i);
            rows = Math.max(rows, place[0] + place[2]);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(place[3] * cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(place[2] * cell, MeasureSpec.EXACTLY));
        }
        // The height runs to the lowest occupied row edge: three rows of 270 give 810.
        setMeasuredDimension(width, rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cell = (right - left) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int[] place = places.get(i);
            getChildAt(i).layout(place[1] * cell, place[0] * cell, (place[1] + place[3]) * cell,
                    (place[0] + place[2]) * cell);
        }
    }
}
