package io.calvaza.app.download;

import rx.Subscription;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.ResultView;

/**
 * Holds a query and its view. The subscription starts empty so the first unsubscribe() is a no-op.
 */
public final class ItemListPresenter {

    public final ContentService api;
    final ResultView view;
    public final String query;
    public Subscription subscription = new EmptySubscription();

    public ItemListPresenter(ResultView view, ContentService source, String s) {
        this.view = view;
        this.api = source;
        this.query = s;
    }
}
