package io.calvaza.app.o.l.search;

import rx.Subscription;

import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.list.FilterView;

/**
 * State for the QR search callbacks. The subscription starts empty rather than null.
 */
public final class SuggestionPresenter {

	final FilterView view;

	public final ContentRepository service;

	public final String key;

	public Subscription subscription = new EmptySubscription();

	public SuggestionPresenter(FilterView view, ContentRepository service, String key) {
		this.view = view;
		this.service = service;
		this.key = key;
	}
}
