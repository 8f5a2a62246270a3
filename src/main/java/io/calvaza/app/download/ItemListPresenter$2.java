package io.calvaza.app.download;

/**
 * Discards its argument, so nothing reaches the ResultView.
 */
public final class ItemListPresenter$2 implements c.c.b_2 {
    final ItemListPresenter presenter;

    public ItemListPresenter$2(ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // c.c.b_2
    public final void call(Object object) {
        //-- Ignore
    }
}
