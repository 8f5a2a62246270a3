package io.calvaza.app.o.l.feed;

import rx.Subscription;

import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.SearchView;

/**
 * State for the source callbacks below. The list and load subscriptions start empty rather than
 * null.
 */
public final class SourcePresenter {

	final SearchView view;

	public final ContentService store;

	public final boolean refreshable;

	public final String key;

	public Subscription listSubscription = new EmptySubscription();

	public Subscription loadSubscription = new EmptySubscription();
	
	public SourcePresenter(SearchView view, ContentService store, boolean refreshable, String key) {
		this.view = view;
		this.store = store;
		this.refreshable = refreshable;
		this.key = key;
	}
}
