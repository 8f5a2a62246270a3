package io.calvaza.app.o.l.feed;

import rx.Subscription;

import io.calvaza.android.common.Converter;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.ui.state.Toggleable;
import io.calvaza.app.view.ArticleView;

/**
 * State shared by the item callbacks below, which read its view, label converter and fields
 * directly.
 */
public final class ItemPresenter {

	public final ArticleView view;

	public final ContentService store;

	public final ContentApi cache;

	public final Toggleable config;

	public final String sourceId;

	public final String title;

	final Converter<String, String> labelMap;

	/**
	 * Both subscriptions start as empty ones rather than null, so they can be unsubscribed before
	 * any load.
	 */
	public Subscription itemSubscription = new EmptySubscription();

	public Subscription detailSubscription = new EmptySubscription();

	public ItemPresenter(ArticleView view, ContentService store, ContentApi cache,
						 Toggleable config, String sourceId, String title,
						 Converter<String, String> labelMap) {
		this.view = view;
		this.store = store;
		this.cache = cache;
		this.config = config;
		this.sourceId = sourceId;
		this.title = title;
		this.labelMap = labelMap;
	}
}
