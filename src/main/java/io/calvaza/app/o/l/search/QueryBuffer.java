/*
 * Collects query text in a StringBuilder and shows it on a CategoryView when flushed. It also
 * holds the handlers for keyboard search results. KeyboardSearchOnNext selects the result named by
 * the emitted String, and KeyboardSearchOnError switches the view to its error page.
 */
package io.calvaza.app.o.l.search;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.list.CategoryView;

public final class QueryBuffer {

	public final CategoryView view;

	public final ContentRepository service;
	
	public final String tourId;

	public final int maxLength;

	/**
	 * Public and mutable, so callers append to it directly; flush reads whatever it holds at that
	 * moment.
	 */
	public StringBuilder buffer;

	public Subscription subscription = new EmptySubscription();

	public QueryBuffer(CategoryView view, ContentRepository service, String tourId) {
		this.buffer = new StringBuilder();
		this.view = view;
		this.service = service;
		this.tourId = tourId;
		// Always 8 for every instance, since the constructor takes no length.
		this.maxLength = 8;
	}

	/**
	 * The buffer is not cleared here, so flushing twice with "12" shows "12" both times.
	 */
	public final void flush() {
		view.showQuery(buffer.toString());
	}

	public static final class KeyboardSearchOnNext implements Action1 {

		final QueryBuffer queryBuffer;

		public KeyboardSearchOnNext(QueryBuffer queryBuffer) {
			this.queryBuffer = queryBuffer;
		}

		@Override
		public final void call(Object o) {
			// The emitted value must be a String; anything else fails this cast with
			// ClassCastException.
			String key = (String) o;
			queryBuffer.view.selectResult(key);
		}
	}

	public static final class KeyboardSearchOnError implements Action1 {

		final QueryBuffer queryBuffer;

		public KeyboardSearchOnError(QueryBuffer queryBuffer) {
			this.queryBuffer = queryBuffer;
		}

		/**
		 * On error the view shows its error page. The error itself is ignored.
		 */
		@Override
		public final void call(Object o) {
			queryBuffer.view.showError();
		}
	}
}
