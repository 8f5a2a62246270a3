/*
 * Holds the state for a map screen: the view, the content service, the tour and place ids, the
 * loaded map sources and the one selected. PoiMapMapper takes an Album, shows its title and
 * subtitle, and returns whatever store.listMaps gives for the tour. PoiMapLoadSuccess takes a List
 * of MapSource, copies it into entries and picks the source to show. That pick prefers the source
 * that holds the place whose pid equals poiId, and otherwise falls back to the first one. The
 * presenter's entries and selected fields are the state these nested handlers share.
 */
package io.calvaza.app.o.l.feed;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import io.calvaza.app.o.content.Album;
import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.Place;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.FeedView;

import java.util.ArrayList;
import java.util.List;

public final class FeedPresenter {

	public final FeedView view;

	public final ContentService store;

	public boolean poiFocused;

	/**
	 * Loaded map sources. Each successful load clears this list and refills it, so it mirrors only
	 * the latest result.
	 */
	final List<MapSource> entries = new ArrayList<>();

	/**
	 * Stays null until a load returns at least one source, and is set back to null when a load
	 * returns none.
	 */
	public MapSource selected;

	public final String poiId;

	public final String tourId;

	/**
	 * Starts as an EmptySubscription rather than null.
	 */
	public Subscription subscription = new EmptySubscription();

	public FeedPresenter(FeedView view, ContentService store, String tourId, String poiId) {
		this.view = view;
		this.store = store;
		this.tourId = tourId;
		this.poiId = poiId;
	}

	public static final class PoiMapMapper implements Func1 {

		final FeedPresenter presenter;

		public PoiMapMapper(FeedPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final Object call(Object o) {
			// Shows the album title and subtitle, then switches to the map list for tourId.
			Album album = (Album) o;
			presenter.view.showTitle(album.title, album.subtitle);
			return presenter.store.listMaps(presenter.tourId);
		}
	}

	public static final class PoiMapLoadSuccess implements Action1 {

		final FeedPresenter presenter;

		public PoiMapLoadSuccess(FeedPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
			List<MapSource> sources = (List<MapSource>) o;
			presenter.entries.clear();
			presenter.entries.addAll(sources);
			// The map list is shown only when there are two or more sources; a single source goes
			// straight to showMap below.
			if (presenter.entries.size() > 1) {
				presenter.view.showMaps(presenter.entries);
			}
			// Pick the source that holds the target place, if one was requested
			String poiId = presenter.poiId;
			MapSource match = null;
			if (poiId != null) {
				// The labeled break leaves both loops at the first hit, so the earliest source in
				// list order wins. With poiId "p2" and sources A(p1) and B(p2, p3), match is B.
				search:
				for (MapSource source : presenter.entries) {
					for (Place place : source.places) {
						// equals is called on poiId, so a null pid on a place simply fails to
						// match.
						if (poiId.equals(place.address.pid)) {
							match = source;
							break search;
						}
					}
				}
			}
			presenter.selected = match;
			if (presenter.selected != null) {
				presenter.view.showMap(presenter.selected);
			} else if (!sources.isEmpty()) {
				// When no place matches, the first source is used; with no source, nothing is
				// selected.
				presenter.selected = sources.get(0);
				presenter.view.showMap(presenter.selected);
			}
		}
	}

	public static final class PoiMapLoadFailure implements Action1 {

		final FeedPresenter presenter;

		public PoiMapLoadFailure(FeedPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
		}
	}
}
