package io.calvaza.app.ui.state;

/**
 * Provides dismiss state behavior
 */
public interface Dismissible {

    /**
     * Read-only view of the dismissed state; nothing here changes it.
     */
    boolean isDismissed();
}
