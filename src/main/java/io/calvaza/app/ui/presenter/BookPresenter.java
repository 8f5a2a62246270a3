package io.calvaza.app.ui.presenter;

import rx.Subscription;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.data.download.FileDownloader;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.MessageView;

public final class BookPresenter {

    public final MessageView view;

    public final ContentService cache;

    /**
     * Starts as an EmptySubscription, not null, so unsubscribe can be called before any load.
     */
    public Subscription subscriptions = new EmptySubscription();

    /**
     * Package-private because BookPresenter$3 reads it to download ZIP media.
     */
    final FileDownloader downloader;

    public final String bookId;
    public final String bookUrl;

    public BookPresenter(MessageView view,
                         ContentService cache,
                         FileDownloader downloader,
                         String bookId,
                         String bookUrl) {
        this.view = view;
        this.cache = cache;
        this.downloader = downloader;
        this.bookId = bookId;
        this.bookUrl = bookUrl;
    }
}
