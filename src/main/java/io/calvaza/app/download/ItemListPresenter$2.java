package io.calvaza.app.download;

/**
 * Discards its argument, so nothing reaches the ResultView.
 */
public final class ItemListPresenter$2 implements rx.functions.Action1 {
    final ItemListPresenter presenter;

    public ItemListPresenter$2(ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // rx.functions.Action1
    public final void call(Object object) {
        //-- Ignore
    }
}
