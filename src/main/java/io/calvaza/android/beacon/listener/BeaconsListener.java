/*
 * Callback that receives the beacons reported by each ranging pass.
 */
package io.calvaza.android.beacon.listener;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;

public interface BeaconsListener {

	void beaconsRanged(Collection<Beacon> beacons);
}
