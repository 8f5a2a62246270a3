package io.calvaza.app.ui.presenter;

import c.c.b_2;

public final class Presenter$2 implements b_2 {

    final Presenter presenter;

    public Presenter$2(Presenter detailPresenter) {
        this.presenter = detailPresenter;
    }

    @Override
    public final void call(Object obj) {
        // pass
    }
}
