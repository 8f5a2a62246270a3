package io.calvaza.app.ui.presenter;

import c.c.b_2;

public final class ListPresenter$2 implements b_2 {

    final ListPresenter presenter;

    public ListPresenter$2(ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public final void call(Object obj) {
        // noop
    }
}
