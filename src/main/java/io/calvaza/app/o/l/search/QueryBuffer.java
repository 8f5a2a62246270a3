package io.calvaza.app.o.l.search;

import rx.Subscription;

import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.list.CategoryView;

public final class QueryBuffer {

	public final CategoryView view;

	public final ContentRepository service;
	
	public final String name;

	public final int maxLength;

	/**
	 * Starts empty. flush sends whatever text it currently holds.
	 */
	public StringBuilder buffer;

	public Subscription subscription = new EmptySubscription();

	public QueryBuffer(CategoryView view, ContentRepository service, String name) {
		this.buffer = new StringBuilder();
		this.view = view;
		this.service = service;
		this.name = name;
		this.maxLength = 8;
	}

	/**
	 * Selects the category named by the buffer's text. The buffer is not cleared afterwards.
	 */
	public final void flush() {
		view.showQuery(buffer.toString());
	}
}
