package io.calvaza.app.download;

/**
 * Accepts a value and discards it. Nothing is shown to the user.
 */
public final class DownloadPresenter$2 implements c.c.b_2 {
    final DownloadPresenter presenter;

    public DownloadPresenter$2(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // c.c.b_2
    public final void call(Object object) {
        //-- Ignore
    }
}
