package io.calvaza.app.ui.state;

/**
 * An object state that can be represented with an on/off indicator.
 */
public interface Toggleable {

    /** See whether toggleable is in on state **/
    boolean isOn();

}
