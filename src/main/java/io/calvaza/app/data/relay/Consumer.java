package io.calvaza.app.data.relay;

/**
 * Single-method sink. Unlike java.util.function.Consumer, it has no andThen.
 */
public interface Consumer<I> {
    void accept(I input);
}
