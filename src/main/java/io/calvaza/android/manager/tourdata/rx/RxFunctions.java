package io.calvaza.android.manager.tourdata.rx;

import c.c.e;

import io.calvaza.android.util.Predicate;

public final class RxFunctions {

	/**
	 * Each call delegates to the same predicate, which is captured, not copied.
	 */
	public static <I> e<I, Boolean> asBooleanFunction(final Predicate<I> predicate) {
		return new e<I, Boolean>() {
			@Override
			public Boolean call(I item) {
				return predicate.test(item);
			}
		};
	}
}
