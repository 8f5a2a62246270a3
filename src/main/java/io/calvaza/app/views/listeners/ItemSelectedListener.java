/*
 * Callback for a picked item, generic in the item type, with NoOp as a do-nothing implementation
 * to hold until a real listener is set.
 */
package io.calvaza.app.views.listeners;

import android.view.View;

/**
 * Told which item of a list, grid or pager was picked, with its view and position.
 */
public interface ItemSelectedListener<T> {

    void onItemSelected(View view, T item, int position);

    /**
     * Ignores every pick; the default until a listener is set.
     */
    final class NoOp<T> implements ItemSelectedListener<T> {
        @Override
        public void onItemSelected(View view, T item, int position) {
        }
    }
}
