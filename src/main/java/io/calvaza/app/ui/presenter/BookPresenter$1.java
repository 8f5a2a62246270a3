package io.calvaza.app.ui.presenter;

import c.c.b_2;

public final class BookPresenter$1 implements b_2 {

    final BookPresenter presenter;

    public BookPresenter$1(BookPresenter bookPresenter) {
        this.presenter = bookPresenter;
    }

    @Override
    public final void call(Object obj) {
        String url = (String) obj;
        presenter.view.showMessage(url);
    }
}
