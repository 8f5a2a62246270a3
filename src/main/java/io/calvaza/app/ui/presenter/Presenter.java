package io.calvaza.app.ui.presenter;

import c.j_2;

import io.calvaza.app.data.ListingSource;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.DetailView;

public final class Presenter {

    /**
     * Starts as an EmptySubscription, so unsubscribe is valid before any load.
     */
    public j_2 subscriptions = new EmptySubscription();

    final DetailView view;
    public final ListingSource loader;

    public Presenter(DetailView view,
                     ListingSource loader) {
        this.view = view;
        this.loader = loader;
    }
}
