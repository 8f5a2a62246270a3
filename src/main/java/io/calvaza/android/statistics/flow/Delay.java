/*
 * Blocks the running thread for a fixed time, usable as a step between other actions.
 */
package io.calvaza.android.statistics.flow;

public final class Delay implements Action {

    private final long millis;

    public Delay(long millis) {
        this.millis = millis;
    }

    @Override
    public void run() {
        try {
            // A negative millis makes Thread.sleep throw IllegalArgumentException, and that
            // exception is not caught here.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // an interrupted delay simply ends early
        }
    }

}
