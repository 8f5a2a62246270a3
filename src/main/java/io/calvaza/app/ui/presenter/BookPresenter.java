/*
 * Turns an Attribution's media into a URL for a MessageView through Rx callbacks held as nested
 * classes. BookUrlMapper maps an Attribution to an Observable of URL strings, so it fits a flatMap
 * step. BookUrlLoadSuccess then shows each URL, and BookUrlLoadFailure ignores errors. Each nested
 * class keeps the presenter so it can reach the view and the downloader.
 */
package io.calvaza.app.ui.presenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.data.download.FileDownloader;
import io.calvaza.app.o.content.Attribution;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.MediaType;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.MessageView;

import java.io.File;

public final class BookPresenter {

    public final MessageView view;

    public final ContentService service;

    /**
     * Starts as an EmptySubscription, so the field is never null before a load is assigned to it.
     */
    public Subscription subscriptions = new EmptySubscription();

    /**
     * Package-private because BookUrlMapper reads it to download ZIP media.
     */
    final FileDownloader downloader;

    public final String bookId;
    public final String bookUrl;

    public BookPresenter(MessageView view,
                         ContentService service,
                         FileDownloader downloader,
                         String bookId,
                         String bookUrl) {
        this.view = view;
        this.service = service;
        this.downloader = downloader;
        this.bookId = bookId;
        this.bookUrl = bookUrl;
    }

    public static final class BookUrlLoadSuccess implements Action1 {

        final BookPresenter presenter;

        public BookUrlLoadSuccess(BookPresenter bookPresenter) {
            this.presenter = bookPresenter;
        }

        @Override
        public final void call(Object obj) {
            // Throws ClassCastException if the upstream emits anything other than a String.
            String url = (String) obj;
            presenter.view.showUrl(url);
        }
    }

    public static final class BookUrlLoadFailure implements Action1 {

        final BookPresenter presenter;

        public BookUrlLoadFailure(BookPresenter bookPresenter) {
            presenter = bookPresenter;
        }

        @Override
        public final void call(Object error) {
            // noop
        }
    }

    public static final class BookUrlMapper implements Func1 {

        final BookPresenter presenter;

        public BookUrlMapper(BookPresenter bookPresenter) {
            presenter = bookPresenter;
        }

        @Override
        public final Object call(Object obj) {
            MediaFile media = ((Attribution) obj).media;
            // TEXT media paths are emitted unchanged, and ZIP media are downloaded first. Any
            // other type gives an empty Observable, so a flatMap emits nothing for it and the
            // success callback never runs.
            if (media.type == MediaType.TEXT) {
                return Observable.just(media.path);
            }
            if (media.type == MediaType.ZIP) {
                // Each File the download emits goes through IndexUrlMapper, so the URL points
                // inside the downloaded directory.
                return presenter.downloader.download(media.path).map(new IndexUrlMapper(this));
            }
            return Observable.empty();
        }

        static final class IndexUrlMapper implements Func1 {

            final BookUrlMapper mapper;

            IndexUrlMapper(BookUrlMapper bookUrlMapper) {
                mapper = bookUrlMapper;
            }

            @Override
            public final Object call(Object obj) {
                File file = (File) obj;
                return "file://" + new File(file, "index.html").getAbsolutePath();
            }
        }
    }
}
