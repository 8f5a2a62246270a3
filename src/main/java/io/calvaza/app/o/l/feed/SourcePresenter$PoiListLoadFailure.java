package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

/**
 * Source list load error handler. It ignores the error and leaves the view unchanged.
 */
public final class SourcePresenter$PoiListLoadFailure implements Action1 {

	final SourcePresenter presenter;

	public SourcePresenter$PoiListLoadFailure(SourcePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
	}
}
