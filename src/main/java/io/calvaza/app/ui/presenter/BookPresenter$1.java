package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

public final class BookPresenter$1 implements Action1 {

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
