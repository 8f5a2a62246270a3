package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

public final class ListPresenter$2 implements Action1 {

    final ListPresenter presenter;

    public ListPresenter$2(ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public final void call(Object obj) {
        // noop
    }
}
