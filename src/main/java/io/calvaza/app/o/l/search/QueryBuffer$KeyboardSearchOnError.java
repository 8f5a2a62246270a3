package io.calvaza.app.o.l.search;

import rx.functions.Action1;

public final class QueryBuffer$KeyboardSearchOnError implements Action1 {

	final QueryBuffer queryBuffer;

	public QueryBuffer$KeyboardSearchOnError(QueryBuffer queryBuffer) {
		this.queryBuffer = queryBuffer;
	}

	/**
	 * On error the view shows its error page. The error itself is ignored.
	 */
	@Override
	public final void call(Object o) {
		queryBuffer.view.showError();
	}
}
