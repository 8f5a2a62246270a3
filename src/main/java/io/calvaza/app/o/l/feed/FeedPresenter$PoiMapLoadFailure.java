package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

/**
 * Feed load error handler. It ignores the error and leaves the view unchanged.
 */
public final class FeedPresenter$PoiMapLoadFailure implements Action1 {

	final FeedPresenter presenter;

	public FeedPresenter$PoiMapLoadFailure(FeedPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
	}
}
