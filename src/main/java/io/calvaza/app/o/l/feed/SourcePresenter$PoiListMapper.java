package io.calvaza.app.o.l.feed;

import rx.functions.Func1;

import io.calvaza.app.o.content.Album;

public final class SourcePresenter$PoiListMapper implements Func1 {

	final SourcePresenter presenter;

	public SourcePresenter$PoiListMapper(SourcePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final Object call(Object o) {
		// Shows the album as a suggestion, then swaps in the section list for key.
		Album album = (Album) o;
		presenter.view.showTitle(album.title, album.subtitle);
		return presenter.store.listSections(presenter.key);
	}
}
