package io.calvaza.android.ui.image2;

/**
 * One processing step applied to an input of type I, returning an rx Completable.
 */
public interface Operation<I> {
    rx.Completable process(I object);
}
