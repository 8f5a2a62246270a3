package io.calvaza.app.ui.state;

/**
 * Provides selection state behavior
 */
public interface Selectable {

    /** Whether this object is currently selected **/
    boolean isSelected();
}
