package io.calvaza.app.ui.presenter;

import rx.Subscription;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.o.content.KeyValue;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.ProgressListView;

import java.util.List;

public final class ListPresenter {
    final ContentService repo;
    final ProgressListView view;
    /**
     * Passed to view.setProgress after each list is shown, and it is fixed at construction.
     */
    final int position;
    /**
     * Held as given, not copied.
     */
    public final List<KeyValue> items;

    public Subscription subscriptions = new EmptySubscription();

    public ListPresenter(ProgressListView view,
                         ContentService repo,
                         List<KeyValue> items,
                         int position) {
        this.view = view;
        this.repo = repo;
        this.items = items;
        this.position = position;
    }
}
