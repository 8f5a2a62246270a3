/*
 * Strategy for deriving a string key that identifies a beacon.
 */
package io.calvaza.android.beacon.key;

import org.altbeacon.beacon.Beacon;

public interface BeaconKey {

    String beaconKey(Beacon beacon);

}
