/*
 * Accepts a fix when there is no earlier one, when it lies inside the last fix's accuracy radius
 * and is more accurate, or when it lies beyond both radii combined. A network fix that follows a
 * GPS fix is accepted only after a 30 s gap.
 */
package io.calvaza.android.location.filter;

import android.location.Location;
import android.location.LocationManager;

public final class StaleAwareLocationFilter implements LocationFilter {

	private final long staleWindow;
	private long lastGpsTime;

	public StaleAwareLocationFilter() {
		super();
		this.staleWindow = 30000L;
	}

	@Override
	public final boolean isBetter(final Location current, final Location last) {
		// The gap is taken before lastGpsTime is updated, measured from the latest GPS fix seen,
		// whether or not that fix was accepted. lastGpsTime starts at 0.
		final long locationGap = current.getTime() - lastGpsTime;
    if (LocationManager.GPS_PROVIDER.equals(current.getProvider())) lastGpsTime = current.getTime();

		if (last == null) return true;
		final float distance = current.distanceTo(last);
		final float currentAccuracy = current.getAccuracy();
		final float lastAccuracy = last.getAccuracy();
		if (distance < lastAccuracy) {
			return (currentAccuracy < lastAccuracy);
		}
		// a network fix only replaces a gps fix once the last gps fix is old enough
		if (LocationManager.GPS_PROVIDER.equals(last.getProvider())
				&& LocationManager.NETWORK_PROVIDER.equals(current.getProvider())) {
			// For example, a network fix at 45000 ms after a GPS fix at 10000 ms gives a gap of
			// 35000 ms, which is over 30000, so the fix is accepted.
			if (locationGap > staleWindow) return true;
			return false;
		}
		if (distance > (currentAccuracy + lastAccuracy)) return true;
		return false;
	}

}
