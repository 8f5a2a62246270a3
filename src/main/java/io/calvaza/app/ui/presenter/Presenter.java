package io.calvaza.app.ui.presenter;

import rx.Subscription;

import io.calvaza.app.data.ListingSource;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.DetailView;

public final class Presenter {

    /**
     * Starts as an EmptySubscription, so unsubscribe is valid before any load.
     */
    public Subscription subscriptions = new EmptySubscription();

    final DetailView view;
    public final ListingSource loader;

    public Presenter(DetailView view,
                     ListingSource loader) {
        this.view = view;
        this.loader = loader;
    }
}
