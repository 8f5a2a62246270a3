package io.calvaza.app.download;

import rx.Observer;

import io.calvaza.app.o.content.time.Timestamp;

/**
 * Reports running progress, then reloads the book so totalSize is recomputed.
 */
public final class DownloadPresenter$5 implements Observer {
    private long bytesReceived;
    final DownloadPresenter presenter;

    public DownloadPresenter$5(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // rx.Observer
    public final void onNext(Object object) {
        this.bytesReceived += ((Timestamp) object).millis;
        // totalSize may still be 0 here if no earlier load finished with a positive sum.
        this.presenter.view.showProgress(this.bytesReceived, this.presenter.totalSize);
    }

    @Override  // rx.Observer
    public final void onCompleted() {
        // Success and failure both end in the same book reload. Failure first shows the cancelled
        // state.
        this.presenter.refreshSubscription.unsubscribe();
        this.presenter.refreshSubscription =
                this.presenter.bookSource.loadBook(this.presenter.articleId).subscribe
                        (new DownloadPresenter$4(this
                .presenter));
    }

    @Override  // rx.Observer
    public final void onError(Throwable e) {
        this.presenter.view.trackDownloadError();
        this.presenter.refreshSubscription.unsubscribe();
        this.presenter.refreshSubscription =
         this.presenter.bookSource.loadBook(this.presenter.articleId).subscribe(new
          DownloadPresenter$4(this
                .presenter));
    }
}
