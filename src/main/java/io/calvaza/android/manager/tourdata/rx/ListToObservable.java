package io.calvaza.android.manager.tourdata.rx;

import c.c.e;
import c.c_2;

import java.util.List;

/**
 * Converts a {@link java.util.List} into an observable that emits each of its elements.
 */
public final class ListToObservable implements e {

	@Override
	public Object call(Object list) {
		// A non-List argument fails at the cast with ClassCastException.
		return c_2.b((List<?>) list);
	}
}
