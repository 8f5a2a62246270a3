package io.calvaza.android.manager.tourdata.rx;

import c.c.e;
import c.c_2;

/**
 * Converts an object into an observable that emits it, or into an empty observable when it is {@code null}.
 */
public final class ObjectToObservable implements e {

	@Override
	public Object call(Object value) {
		// Only null goes to c_2.b(); empty strings or lists still go to c_2.a.
		return value == null ? c_2.b() : c_2.a(value);
	}
}
