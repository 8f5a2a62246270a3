/*
 * Shows Feature details in a DetailView from two loads, recent and notification, each with its own
 * success and failure callback. Both success callbacks cast the value to Feature and call
 * showDetail, so the view cannot tell which load produced it. Both failure callbacks drop the
 * error. Each callback keeps the Presenter so it can reach the view.
 */
package io.calvaza.app.ui.presenter;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.data.ListingSource;
import io.calvaza.app.o.content.feature.Feature;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.DetailView;

public final class Presenter {

    /**
     * Starts as an EmptySubscription, so the field is never null before a load is assigned to it.
     */
    public Subscription subscriptions = new EmptySubscription();

    final DetailView view;
    public final ListingSource loader;

    public Presenter(DetailView view,
                     ListingSource loader) {
        this.view = view;
        this.loader = loader;
    }

    public static final class RecentLoadSuccess implements Action1 {

        final Presenter presenter;

        public RecentLoadSuccess(Presenter detailPresenter) {
            this.presenter = detailPresenter;
        }

        @Override
        public final void call(Object obj) {
            // Throws ClassCastException if the emitted value is not a Feature.
            Feature detail = (Feature) obj;
            presenter.view.showDetail(detail);
        }
    }

    public static final class RecentLoadFailure implements Action1 {

        final Presenter presenter;

        public RecentLoadFailure(Presenter detailPresenter) {
            this.presenter = detailPresenter;
        }

        @Override
        public final void call(Object error) {
            // pass
        }
    }

    public static final class NotificationLoadSuccess implements Action1 {

        final Presenter presenter;

        public NotificationLoadSuccess(Presenter detailPresenter) {
            this.presenter = detailPresenter;
        }

        @Override
        public final void call(Object obj) {
            // Same handling as RecentLoadSuccess: a non-Feature value throws ClassCastException.
            Feature detail = (Feature) obj;
            presenter.view.showDetail(detail);
        }
    }

    public static final class NotificationLoadFailure implements Action1 {

        final Presenter presenter;

        public NotificationLoadFailure(Presenter detailPresenter) {
            this.presenter = detailPresenter;
        }

        @Override
        public final void call(Object error) {
            // pass
        }
    }
}
