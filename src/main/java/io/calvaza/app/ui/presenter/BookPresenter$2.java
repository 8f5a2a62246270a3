package io.calvaza.app.ui.presenter;

import c.c.b_2;

public final class BookPresenter$2 implements b_2 {

    final BookPresenter presenter;

    public BookPresenter$2(BookPresenter bookPresenter) {
        presenter = bookPresenter;
    }

    @Override
    public final void call(Object obj) {
        // noop
    }
}
