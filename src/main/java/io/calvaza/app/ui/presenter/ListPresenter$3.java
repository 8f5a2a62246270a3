package io.calvaza.app.ui.presenter;

import rx.functions.Func1;

import io.calvaza.app.o.content.KeyValue;

public final class ListPresenter$3 implements Func1 {
    final ListPresenter presenter;

    public ListPresenter$3(ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public final Object call(Object obj) {
        KeyValue item = (KeyValue) obj;
        return presenter.repo.saveArticle(item);
    }
}
