package io.calvaza.app.o.l.feed;

import java.util.List;

import rx.functions.Action1;

import io.calvaza.android.util.collection.CollectionUtils;

public final class SourcePresenter$PoiListRefreshSuccess implements Action1 {

	final SourcePresenter presenter;

	public SourcePresenter$PoiListRefreshSuccess(SourcePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
		List results = (List) o;
		// The bottom bar is shown only when the refresh returns items. Empty results leave the
		// view as is.
		if (CollectionUtils.isNotEmpty(results)) {
			presenter.view.showBottomBar();
		}
	}
}
