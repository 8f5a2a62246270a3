/*
 * Callback for the item a list settled on, with Empty as a do-nothing implementation.
 */
package io.calvaza.app.views.listeners;

/**
 * Told which item a snapping list settled on.
 */
public interface PoiFocusListener<T> {

    void onItemFocused(T item);

    final class Empty<T> implements PoiFocusListener<T> {
        @Override
        public void onItemFocused(T item) {
        }
    }
}
