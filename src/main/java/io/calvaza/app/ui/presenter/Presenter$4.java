package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

public final class Presenter$4 implements Action1 {

    final Presenter presenter;

    public Presenter$4(Presenter detailPresenter) {
        this.presenter = detailPresenter;
    }

    @Override
    public final void call(Object obj) {
        // pass
    }
}
