/*
 * Loads assets for KeyValue items from a ContentService and shows each loaded list in a
 * ProgressListView, then moves the view to a position fixed at construction. MediaLoader maps an
 * item to the repo's getAsset result. MediaLoadSuccess shows a loaded list, and MediaLoadFailure
 * drops errors. Each callback keeps its ListPresenter so it can reach the repo, the view and the
 * position.
 */
package io.calvaza.app.ui.presenter;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.o.content.KeyValue;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.ProgressListView;

import java.util.List;

public final class ListPresenter {
    final ContentService repo;
    final ProgressListView view;
    /**
     * Passed to view.showItemAt after each list is shown, and it is fixed at construction.
     */
    final int position;
    public final List<KeyValue> items;

    /**
     * Starts as an EmptySubscription, so the field is never null before a load is assigned to it.
     */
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

    public static final class MediaLoadSuccess implements Action1 {

        final ListPresenter presenter;

        public MediaLoadSuccess(ListPresenter listPresenter) {
            presenter = listPresenter;
        }

        @Override
        public final void call(Object obj) {
            // Throws ClassCastException if the upstream emits anything other than a List.
            List list = (List) obj;
            // Items are shown before the position is set, so the position applies to the new list.
            presenter.view.showItems(list);
            presenter.view.showItemAt(presenter.position);
        }
    }

    public static final class MediaLoadFailure implements Action1 {

        final ListPresenter presenter;

        public MediaLoadFailure(ListPresenter listPresenter) {
            presenter = listPresenter;
        }

        @Override
        public final void call(Object error) {
            // noop
        }
    }

    public static final class MediaLoader implements Func1 {
        final ListPresenter presenter;

        public MediaLoader(ListPresenter listPresenter) {
            presenter = listPresenter;
        }

        @Override
        public final Object call(Object obj) {
            // Throws ClassCastException if the input is not a KeyValue.
            KeyValue item = (KeyValue) obj;
            // Passes the item to getAsset and returns that result unchanged to the Rx chain.
            return presenter.repo.getAsset(item);
        }
    }
}
