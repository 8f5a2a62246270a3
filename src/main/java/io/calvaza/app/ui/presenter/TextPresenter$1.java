package io.calvaza.app.ui.presenter;

import rx.functions.Action1;

import java.util.List;

public final class TextPresenter$1 implements Action1 {

    final TextPresenter presenter;

    public TextPresenter$1(TextPresenter textPresenter) {
        presenter = textPresenter;
    }

    @Override
    public final void call(Object obj) {
        List list = (List) obj;
        if (list.isEmpty()) {
            presenter.view.addTag(presenter.source.getTheme());
        } else if (list.size() == 1) {
            presenter.view.addTag((String) list.get(0));
        } else {
            presenter.view.setTags(list);
        }
    }
}
