package io.calvaza.app.ui.state;

/**
 * Provides locked state behavior
 */
public interface Lockable {

    /**
     * Read-only view of the locked state; nothing here changes it.
     */
    boolean isLocked();

}
