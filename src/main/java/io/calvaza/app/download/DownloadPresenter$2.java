package io.calvaza.app.download;

/**
 * Accepts a value and discards it. Nothing is shown to the user.
 */
public final class DownloadPresenter$2 implements rx.functions.Action1 {
    final DownloadPresenter presenter;

    public DownloadPresenter$2(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // rx.functions.Action1
    public final void call(Object object) {
        //-- Ignore
    }
}
