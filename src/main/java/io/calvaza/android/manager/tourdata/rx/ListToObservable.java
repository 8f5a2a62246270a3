package io.calvaza.android.manager.tourdata.rx;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

/**
 * Converts a {@link java.util.List} into an observable that emits each of its elements.
 */
public final class ListToObservable implements Func1 {

	@Override
	public Object call(Object list) {
		// A non-List argument fails at the cast with ClassCastException.
		return Observable.from((List<?>) list);
	}
}
