/*
 * Declares a single refresh operation with no arguments and no result.
 */
package io.calvaza.android.rulesengine.lifecycle;

public interface Refreshable {

    void refresh();
}
