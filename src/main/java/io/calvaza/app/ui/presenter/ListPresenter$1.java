package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

import java.util.List;

public final class ListPresenter$1 implements Action1 {

    final ListPresenter presenter;

    public ListPresenter$1(ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public final void call(Object obj) {
        List list = (List) obj;
        // Items are shown before progress is set, so the position applies to the new list.
        presenter.view.showItems(list);
        presenter.view.showItemAt(presenter.position);
    }
}
