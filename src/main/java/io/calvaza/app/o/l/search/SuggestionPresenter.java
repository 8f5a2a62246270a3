/*
 * Handles the results of a QR-driven lookup for a FilterView. On a value, QrSearchOnNext selects
 * the result named by the emitted String. On an error, QrSearchOnError opens the filter string it
 * was built with as a link.
 */
package io.calvaza.app.o.l.search;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.list.FilterView;

public final class SuggestionPresenter {

	final FilterView view;

	public final ContentRepository service;

	public final String tourId;

	public Subscription subscription = new EmptySubscription();

	public SuggestionPresenter(FilterView view, ContentRepository service, String tourId) {
		this.view = view;
		this.service = service;
		this.tourId = tourId;
	}

	public static final class QrSearchOnNext implements Action1 {

		final SuggestionPresenter presenter;

		public QrSearchOnNext(SuggestionPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
			String filter = (String) o;
			presenter.view.selectResult(filter);
		}
	}

	public static final class QrSearchOnError implements Action1 {

		final SuggestionPresenter presenter;

		/**
		 * Captured at construction because the error path has no other access to the value that
		 * was searched.
		 */
		final String filter;

		public QrSearchOnError(SuggestionPresenter presenter, String filter) {
			this.presenter = presenter;
			this.filter = filter;
		}

		@Override
		public final void call(Object o) {
			// The error object itself is ignored, and the same filter is opened whatever the
			// failure was.
			presenter.view.openLink(filter);
		}
	}
}
