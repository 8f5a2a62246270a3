/*
 * Decides whether a new fix should replace the last accepted one, which may be null.
 */
package io.calvaza.android.location.filter;

import android.location.Location;

public interface LocationFilter {

	boolean isBetter(Location current, Location last);
}
