package io.calvaza.app.o.l.feed;

import java.util.List;

import rx.functions.Action1;

public final class SourcePresenter$PoiListLoadSuccess implements Action1 {

	final SourcePresenter presenter;

	public SourcePresenter$PoiListLoadSuccess(SourcePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
		// Passes the list to the view as is, even when it is empty.
		List results = (List) o;
		presenter.view.showResults(results);
	}
}
