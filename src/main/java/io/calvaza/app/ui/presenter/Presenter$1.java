package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

import io.calvaza.app.o.content.feature.Feature;

public final class Presenter$1 implements Action1 {

    final Presenter presenter;

    public Presenter$1(Presenter detailPresenter) {
        this.presenter = detailPresenter;
    }

    @Override
    public final void call(Object obj) {
        Feature detail = (Feature) obj;
        presenter.view.showDetail(detail);
    }
}
