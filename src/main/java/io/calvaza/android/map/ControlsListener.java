/*
 * Notified when map controls are shown or hidden; EMPTY is a no-op default.
 */
package io.calvaza.android.map;

public interface ControlsListener {
    void onControlsShown();
    void onControlsHidden();

    ControlsListener EMPTY = new ControlsListener() {
        @Override public void onControlsShown() {}

        @Override public void onControlsHidden() {}
    };
}
