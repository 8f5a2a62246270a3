/*
 * Single unit of work that flow steps run with no arguments and no result.
 */
package io.calvaza.android.statistics.flow;

public interface Action {
    void run();
}
