package io.calvaza.app.download;

import java.util.List;

/**
 * Passes the received list straight to the view. The list must hold Organization items, because
 * the cast does not check element types.
 */
public final class ItemListPresenter$1 implements rx.functions.Action1 {
    final ItemListPresenter presenter;

    public ItemListPresenter$1(ItemListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // rx.functions.Action1
    public final void call(Object object) {
        List list = ((List) object);
        this.presenter.view.showResults(list);
    }
}
