package io.calvaza.app.ui.presenter;

import rx.functions.Func1;
import rx.Observable;

import io.calvaza.app.o.content.Attribution;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType2;

public final class BookPresenter$3 implements Func1 {

    final BookPresenter presenter;

    public BookPresenter$3(BookPresenter bookPresenter) {
        presenter = bookPresenter;
    }

    @Override
    public final Object call(Object obj) {
        MediaFile media = ((Attribution) obj).media;
        if (media.type == MediaType2.TEXT) {
            return Observable.just(media.path);
        }
        if (media.type == MediaType2.ZIP) {
            return presenter.downloader.download(media.path).map(new BookPresenter$3$1(this));
        }
        return Observable.empty();
    }
}
