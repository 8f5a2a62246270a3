/*
 * Single-method hook for handing a Runnable to some execution context.
 */
package io.calvaza.android.common;

/**
 * Runs work on a thread of its own choosing.
 */
public interface Scheduler {

    void schedule(Runnable runnable);
}
