package io.calvaza.app.o.l.search;

import rx.functions.Action1;

public final class SuggestionPresenter$QrSearchOnNext implements Action1 {

	final SuggestionPresenter presenter;

	public SuggestionPresenter$QrSearchOnNext(SuggestionPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
		// Each emitted string is added to the view as a filter.
		String filter = (String) o;
		presenter.view.selectResult(filter);
	}
}
