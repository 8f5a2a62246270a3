package io.calvaza.app.o.l.feed;

import java.util.List;

import rx.functions.Action1;

import io.calvaza.android.util.collection.CollectionUtils;

public final class ItemPresenter$CategoriesLoaded implements Action1 {

	final ItemPresenter presenter;

	public ItemPresenter$CategoriesLoaded(ItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
		List filters = (List) o;
		// An empty list is not passed on, so the view keeps any categories it already shows.
		if (CollectionUtils.isNotEmpty(filters)) {
			presenter.view.showRelations(filters);
		}
	}
}
