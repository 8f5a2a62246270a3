/*
 * Drives a search screen that lists the points of interest of one tour. PoiListMapper receives an
 * Album, shows its title and subtitle, and returns store.listPois for tourId in its place.
 * PoiListLoadSuccess hands the resulting list to the view as it is. PoiListRefreshSuccess only
 * shows the bottom bar, and only when the refreshed list has items. Two Subscription fields, one
 * for listing and one for loading, let callers hold each request apart.
 */
package io.calvaza.app.o.l.feed;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.o.content.Album;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.SearchView;

import java.util.List;

public final class SourcePresenter {

	final SearchView view;

	public final ContentService store;

	/**
	 * Fixed at construction and exposed publicly for callers to read.
	 */
	public final boolean exploreButtonHidden;

	public final String tourId;

	/**
	 * Starts as an EmptySubscription rather than null, as does loadSubscription below.
	 */
	public Subscription listSubscription = new EmptySubscription();

	public Subscription loadSubscription = new EmptySubscription();
	
	public SourcePresenter(SearchView view, ContentService store, boolean exploreButtonHidden, String tourId) {
		this.view = view;
		this.store = store;
		this.exploreButtonHidden = exploreButtonHidden;
		this.tourId = tourId;
	}

	public static final class PoiListMapper implements Func1 {

		final SourcePresenter presenter;

		public PoiListMapper(SourcePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final Object call(Object o) {
			// Shows the album as the title, then swaps in the POI list for tourId.
			Album album = (Album) o;
			presenter.view.showTitle(album.title, album.subtitle);
			return presenter.store.listPois(presenter.tourId);
		}
	}

	public static final class PoiListLoadSuccess implements Action1 {

		final SourcePresenter presenter;

		public PoiListLoadSuccess(SourcePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
			List results = (List) o;
			// The list is passed unchanged, empty or not. The refresh handler is the one that
			// checks for items.
			presenter.view.showResults(results);
		}
	}

	public static final class PoiListLoadFailure implements Action1 {

		final SourcePresenter presenter;

		public PoiListLoadFailure(SourcePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
		}
	}

	public static final class PoiListRefreshSuccess implements Action1 {

		final SourcePresenter presenter;

		public PoiListRefreshSuccess(SourcePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
			List results = (List) o;
			// The bottom bar is shown only when the refresh returns items. Empty results leave the
			// view as is.
			if (CollectionUtils.isNotEmpty(results)) {
				presenter.view.showBottomBar();
			}
		}
	}

	public static final class PoiListRefreshFailure implements Action1 {

		final SourcePresenter presenter;

		public PoiListRefreshFailure(SourcePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
		}
	}
}
