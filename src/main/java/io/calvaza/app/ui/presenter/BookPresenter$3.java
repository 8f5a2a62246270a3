package io.calvaza.app.ui.presenter;

import c.c.e;
import c.c_2;

import io.calvaza.app.o.content.Attribution;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.core.model.MediaType;

public final class BookPresenter$3 implements e {

    final BookPresenter presenter;

    public BookPresenter$3(BookPresenter bookPresenter) {
        presenter = bookPresenter;
    }

    @Override
    public final Object call(Object obj) {
        MediaFile media = ((Attribution) obj).media;
        if (media.type == MediaType.TEXT) {
            return c_2.a(media.path);
        }
        if (media.type == MediaType.ZIP) {
            return presenter.downloader.download(media.path).d(new BookPresenter$3$1(this));
        }
        return c_2.b();
    }
}
