package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

import io.calvaza.app.o.content.MapSource;
import io.calvaza.app.o.content.Place;

import java.util.List;

public final class FeedPresenter$PoiMapLoadSuccess implements Action1 {

	final FeedPresenter presenter;

	public FeedPresenter$PoiMapLoadSuccess(FeedPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
		List<MapSource> sources = (List<MapSource>) o;
		presenter.entries.clear();
		presenter.entries.addAll(sources);
		// The feed list is shown only when there is a choice, that is, two or more sources.
		if (presenter.entries.size() > 1) {
			presenter.view.showMaps(presenter.entries);
		}
		// Pick the source that holds the target place, if one was requested
		String targetId = presenter.targetId;
		MapSource match = null;
		if (targetId != null) {
			// The labeled break leaves both loops at the first match, so the earliest matching
			// source wins.
			search:
			for (MapSource source : presenter.entries) {
				for (Place place : source.places) {
					if (targetId.equals(place.address.street)) {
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
