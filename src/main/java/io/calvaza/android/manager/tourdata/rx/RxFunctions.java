/*
 * Adapts a Predicate into an RxJava Func1 so it can be passed to filter; each call delegates to
 * predicate.test.
 */
package io.calvaza.android.manager.tourdata.rx;

import rx.functions.Func1;

import io.calvaza.android.util.Predicate;

public final class RxFunctions {

	public static <I> Func1<I, Boolean> asBooleanFunction(final Predicate<I> predicate) {
		return new Func1<I, Boolean>() {
			@Override
			public Boolean call(I item) {
				return predicate.test(item);
			}
		};
	}
}
