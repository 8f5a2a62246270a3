/*
 * Builds a beacon key by joining the string forms of the beacon's second and third identifiers,
 * with no separator between them.
 */
package io.calvaza.android.beacon.key;

import io.calvaza.android.common.Converter;

import org.altbeacon.beacon.Beacon;

public final class BeaconIdKey implements BeaconKey {

  private final Converter<Beacon, Double> distance;

  public BeaconIdKey(final Converter<Beacon, Double> distance) {
		this.distance = distance;
	}

	@Override
    public String beaconKey(final Beacon beacon) {
        return beacon.getId2().toString() + beacon.getId3().toString();
    }
}
