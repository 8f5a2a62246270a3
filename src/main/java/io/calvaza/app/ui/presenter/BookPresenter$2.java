package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

public final class BookPresenter$2 implements Action1 {

    final BookPresenter presenter;

    public BookPresenter$2(BookPresenter bookPresenter) {
        presenter = bookPresenter;
    }

    @Override
    public final void call(Object obj) {
        // noop
    }
}
