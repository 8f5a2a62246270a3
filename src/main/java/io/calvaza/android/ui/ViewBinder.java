/*
 * Static helpers that bind text, listeners, visibility, translation, alpha and enabled state to
 * views. The single-view methods ignore a null view.
 */
package io.calvaza.android.ui;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewBinder {

    public static void bindText(@Nullable final TextView view,
                                @Nullable final CharSequence text) {
        if (view != null) {
            // Null or empty text hides the view with GONE, so an empty label takes up no layout
            // space.
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * Returns the same view, or null, so the call can be chained or assigned.
     */
    public static View setOnClick(@Nullable final View view,
                                  @Nullable final View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public static void setTranslationY(final float translation, final View... views) {
        // Only the first three views are handled.
        for (int i = 0; i < 3; i++) {
            // The array is indexed directly, so passing fewer than three views throws
            // ArrayIndexOutOfBoundsException.
            views[i].setTranslationY(translation);
        }
    }

    public static void setAlpha(final float alpha, final View... views) {
        // Only the first three views are handled.
        for (int i = 0; i < 3; i++) {
            views[i].setAlpha(alpha);
        }
    }

    public static void setEnabled(final boolean enabled, final View... views) {
        // Only the first three views are handled.
        for (int i = 0; i < 3; i++) {
            views[i].setEnabled(enabled);
        }
    }

    /**
     * Unlike ViewUtils.setVisibility, this returns the view for chaining.
     */
    public static View setVisibility(final View view, final int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static void addViews(final ViewGroup parent, final View... views) {
        // Only the first two views are added.
        for (int i = 0; i < 2; i++) {
            // Indexing is direct, so passing fewer than two views throws
            // ArrayIndexOutOfBoundsException.
            parent.addView(views[i]);
        }
    }

}
