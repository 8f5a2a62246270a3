package io.calvaza.app.download;

import rx.Observer;

import io.calvaza.app.o.content.time.Timestamp;

/**
 * The same summing rule as the book load inside DownloadPresenter.load(). A positive sum sets
 * totalSize, and 0 shows the start section.
 */
final class DownloadPresenter$4 implements Observer {
    private long bytesReceived;
    final DownloadPresenter presenter;

    DownloadPresenter$4(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // rx.Observer
    public final void onNext(Object object) {
        this.bytesReceived += ((Timestamp) object).millis;
    }

    @Override  // rx.Observer
    public final void onCompleted() {
        if (this.bytesReceived > 0) {
            this.presenter.totalSize = this.bytesReceived;
            this.presenter.view.showTotal(this.bytesReceived);
        } else {
            this.presenter.view.showStart();
        }

    }

    /**
     * Ignored, so totalSize and the view stay as they were.
     */
    @Override  // rx.Observer
    public final void onError(Throwable e) {
    }
}
