package io.calvaza.app.o.l.feed;

import rx.functions.Func1;

import io.calvaza.app.o.content.Album;

public final class FeedPresenter$PoiMapMapper implements Func1 {
	
	final FeedPresenter presenter;
	
	public FeedPresenter$PoiMapMapper(FeedPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final Object call(Object o) {
		// Shows the album title and subtitle, then switches to the feed list for category.
		Album album = (Album) o;
		presenter.view.showTitle(album.title, album.subtitle);
		return presenter.store.listFeeds(presenter.category);
	}
}
