package io.calvaza.app.ui.presenter;

import rx.Subscription;

import io.calvaza.app.data.UserPrefs;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.TagView;

public final class TextPresenter {

    /**
     * Starts as an EmptySubscription, so unsubscribe is valid before any load.
     */
    public Subscription subscriptions = new EmptySubscription();

    public final TagView view;
    public final UserPrefs source;

    public TextPresenter(TagView view,
                         UserPrefs source) {
        this.view = view;
        this.source = source;
    }

}
