/*
 * Generic Action1 that accepts any value and does nothing with it.
 */
package io.calvaza.app.rx;

public final class NoOpAction<E> implements rx.functions.Action1<E> {
    @Override
    public void call(E object) {
        //-- Ignored
    }
}
