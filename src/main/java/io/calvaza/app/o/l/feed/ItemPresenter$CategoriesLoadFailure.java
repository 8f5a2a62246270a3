package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

/**
 * Category load error handler. It ignores the error and changes nothing.
 */
public final class ItemPresenter$CategoriesLoadFailure implements Action1 {

	final ItemPresenter presenter;

	public ItemPresenter$CategoriesLoadFailure(ItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
	}
}
