package io.calvaza.app.download;

import c.d_2;

import io.calvaza.app.o.content.time.Timestamp;

/**
 * Reports running progress, then reloads the book so totalSize is recomputed.
 */
public final class DownloadPresenter$5 implements d_2 {
    private long bytesReceived;
    final DownloadPresenter presenter;

    public DownloadPresenter$5(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // c.d_2
    public final void onNext(Object object) {
        this.bytesReceived += ((Timestamp) object).millis;
        // totalSize may still be 0 here if no earlier load finished with a positive sum.
        this.presenter.view.showProgress(this.bytesReceived, this.presenter.totalSize);
    }

    @Override  // c.d_2
    public final void onCompleted() {
        // Success and failure both end in the same book reload. Failure first shows the cancelled
        // state.
        this.presenter.refreshSubscription.unsubscribe();
        this.presenter.refreshSubscription =
                this.presenter.bookSource.loadBook(this.presenter.articleId).a
                        (new DownloadPresenter$4(this
                .presenter));
    }

    @Override  // c.d_2
    public final void onError(Throwable e) {
        this.presenter.view.showCancelled();
        this.presenter.refreshSubscription.unsubscribe();
        this.presenter.refreshSubscription =
         this.presenter.bookSource.loadBook(this.presenter.articleId).a(new
          DownloadPresenter$4(this
                .presenter));
    }
}
