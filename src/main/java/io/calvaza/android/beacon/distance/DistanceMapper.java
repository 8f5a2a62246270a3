/*
 * Converter that maps a beacon to the distance estimate that the AltBeacon library reports for it,
 * boxed as a Double.
 */
package io.calvaza.android.beacon.distance;

import io.calvaza.android.common.Converter;

import org.altbeacon.beacon.Beacon;

public final class DistanceMapper implements Converter<Beacon, Double> {


	@Override
	public final Double convert(final Beacon beacon) {
		return beacon.getDistance();
	}
}
