package io.calvaza.app.o.l.feed;

import rx.Subscription;

import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.FeedView;

import java.util.ArrayList;
import java.util.List;

public final class FeedPresenter {

	public final FeedView view;

	public final ContentService store;

	public boolean hasSelection;

	/**
	 * Holds the latest loaded sources. It is cleared and refilled in place on each load.
	 */
	final List<MapSource> entries = new ArrayList<>();

	/**
	 * The source currently shown. It is null until a load succeeds.
	 */
	public MapSource selected;

	public final String targetId;

	public final String category;

	public Subscription subscription = new EmptySubscription();

	public FeedPresenter(FeedView view, ContentService store, String category, String targetId) {
		this.view = view;
		this.store = store;
		this.category = category;
		this.targetId = targetId;
	}
}
