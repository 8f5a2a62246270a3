package io.calvaza.app.o.l.search;

import rx.functions.Action1;

public final class SuggestionPresenter$QrSearchOnError implements Action1 {

	final SuggestionPresenter presenter;

	/**
	 * The filter is captured at creation and removed from the view if the search fails.
	 */
	final String filter;

	public SuggestionPresenter$QrSearchOnError(SuggestionPresenter presenter, String filter) {
		this.presenter = presenter;
		this.filter = filter;
	}

	@Override
	public final void call(Object o) {
		presenter.view.openLink(filter);
	}
}
