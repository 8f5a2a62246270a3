/*
 * Runs a search over a tour's items from a text query plus tag filters. setQuery stores the text
 * and calls reload. reload cancels the running request, then either clears the list or asks the
 * repository for items matching a Summary built from the query and tags. Because each reload
 * unsubscribes first, at most one request feeds the view at a time.
 */
package io.calvaza.app.o.l.search;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.app.model.book.Summary;
import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.view.list.SortedListView;

import java.util.Collections;
import java.util.List;

public final class SearchPresenter {

	final SortedListView view;

	private final ContentRepository service;

	private final String tourId;

	private String query;

	/**
	 * Public and read only inside reload, so a change takes effect at the next reload or setQuery.
	 */
	public List<String> tags;

	public Subscription subscription = new EmptySubscription();

	public SearchPresenter(SortedListView view, ContentRepository service, String tourId) {
		this.view = view;
		this.service = service;
		this.tourId = tourId;
		this.query = "";
		// With an empty query and no tags, the first reload clears the list without a request.
		this.tags = Collections.emptyList();
	}

	public final void setQuery(String q) {
		query = q;
		reload();
	}

	public final void reload() {
		// Cancelling first stops a slower, older search from overwriting results for the new
		// query.
		subscription.unsubscribe();
		// Short queries without any tag clear the results instead of searching
		if (query.length() < 3 && !CollectionUtils.isNotEmpty(tags)) {
			view.hideNoResults();
			view.showResults(Collections.emptyList());
		} else {
			Summary.Builder builder = new Summary.Builder();
			builder.label = query;
			builder.tags = tags;
			subscription = service.loadItems(tourId, builder.build()).subscribe(new Action1() {
				@Override
				public final void call(Object o) {
					List items = (List) o;
					// Empty results show the no-results view and others hide it. The list is
					// shown either way.
					if (CollectionUtils.isEmpty(items)) {
						view.showNoResults();
					} else {
						view.hideNoResults();
					}
					view.showResults(items);
				}
			}, new NoOpAction());
		}
	}
}
