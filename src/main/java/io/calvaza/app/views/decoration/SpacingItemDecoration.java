/*
 * Gives every RecyclerView item the same inset on all four sides; create and of are the same
 * factory.
 */
package io.calvaza.app.views.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same spacing around every item of a RecyclerView.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    private SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public static SpacingItemDecoration create(int spacing) {
        return new SpacingItemDecoration(spacing);
    }

    public static SpacingItemDecoration of(int spacing) {
        return create(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Insets of neighbouring items add up: a spacing of 8 leaves 16 between two items but 8 at
        // the list's outer edges.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
