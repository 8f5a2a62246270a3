package io.calvaza.app.o.l.search;

import rx.functions.Action1;

public final class QueryBuffer$KeyboardSearchOnNext implements Action1 {

	final QueryBuffer queryBuffer;

	public QueryBuffer$KeyboardSearchOnNext(QueryBuffer queryBuffer) {
		this.queryBuffer = queryBuffer;
	}

	@Override
	public final void call(Object o) {
		// Each emitted key deselects the category of that name in the view.
		String key = (String) o;
		queryBuffer.view.selectResult(key);
	}
}
