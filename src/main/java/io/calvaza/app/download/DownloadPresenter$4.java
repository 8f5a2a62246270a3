package io.calvaza.app.download;

import c.d_2;

import io.calvaza.app.o.content.time.Timestamp;

/**
 * The same summing rule as the book load inside DownloadPresenter.load(). A positive sum sets
 * totalSize, and 0 plays the exit animation.
 */
final class DownloadPresenter$4 implements d_2 {
    private long bytesReceived;
    final DownloadPresenter presenter;

    DownloadPresenter$4(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // c.d_2
    public final void onNext(Object object) {
        this.bytesReceived += ((Timestamp) object).millis;
    }

    @Override  // c.d_2
    public final void onCompleted() {
        if (this.bytesReceived > 0) {
            this.presenter.totalSize = this.bytesReceived;
            this.presenter.view.showTotal(this.bytesReceived);
        } else {
            this.presenter.view.applyExitAnimation();
        }

    }

    /**
     * Ignored, so totalSize and the view stay as they were.
     */
    @Override  // c.d_2
    public final void onError(Throwable e) {
    }
}
