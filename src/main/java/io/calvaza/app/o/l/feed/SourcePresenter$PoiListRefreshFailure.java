package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

/**
 * Refresh error handler. It ignores the error and leaves the view unchanged.
 */
public final class SourcePresenter$PoiListRefreshFailure implements Action1 {

	final SourcePresenter presenter;

	public SourcePresenter$PoiListRefreshFailure(SourcePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
	}
}
