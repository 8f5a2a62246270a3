package io.calvaza.android.manager.tourdata.rx;

import rx.functions.Func1;
import rx.Observable;

/**
 * Converts an object into an observable that emits it, or into an empty observable when it is {@code null}.
 */
public final class ObjectToObservable implements Func1 {

	@Override
	public Object call(Object value) {
		// Only null gives an empty observable; empty strings or lists are still emitted.
		return value == null ? Observable.empty() : Observable.just(value);
	}
}
