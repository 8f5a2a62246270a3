package io.calvaza.android.ui.image2;

/**
 * One processing step applied to an input of type I, returning c.a_2.
 */
public interface Operation<I> {
    rx.Completable process(I object);
}
