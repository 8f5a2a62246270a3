package io.calvaza.app.ui.presenter;

import rx.functions.Func1;

import java.io.File;

final class BookPresenter$3$1 implements Func1 {

    final BookPresenter$3 this$0;

    BookPresenter$3$1(BookPresenter$3 bookPresenter3) {
        this$0 = bookPresenter3;
    }

    @Override
    public final Object call(Object obj) {
        File file = (File) obj;
        return "file://" + new File(file, "index.html").getAbsolutePath();
    }
}
