package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

/**
 * Item load error handler. It ignores the error and leaves the view unchanged.
 */
public final class ItemPresenter$ItemLoadFailure implements Action1 {

	final ItemPresenter presenter;

	public ItemPresenter$ItemLoadFailure(ItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
	}
}
