/*
 * Feeds a ResultView with Organization results for a query string. ShowResultsAction passes each
 * emitted list straight to the view. IgnoreErrorAction drops errors, leaving the last shown
 * results in place. The subscription field starts as an EmptySubscription, so it can be
 * unsubscribed before any request exists.
 */
package io.calvaza.app.download;

import java.util.List;

import rx.Subscription;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.ResultView;

public final class ItemListPresenter {

    public final ContentService api;
    final ResultView view;
    public final String query;
    public Subscription subscription = new EmptySubscription();

    public ItemListPresenter(ResultView view, ContentService api, String query) {
        this.view = view;
        this.api = api;
        this.query = query;
    }

    public static final class ShowResultsAction implements rx.functions.Action1 {
        final ItemListPresenter presenter;

        public ShowResultsAction(ItemListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override  // rx.functions.Action1
        public final void call(Object object) {
            // The cast is unchecked: each emitted item must be a List, and its element type is not
            // verified here.
            this.presenter.view.showResults((List) object);
        }
    }

    public static final class IgnoreErrorAction implements rx.functions.Action1 {
        final ItemListPresenter presenter;

        public IgnoreErrorAction(ItemListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override  // rx.functions.Action1
        public final void call(Object object) {
            //-- Ignore
        }
    }
}
