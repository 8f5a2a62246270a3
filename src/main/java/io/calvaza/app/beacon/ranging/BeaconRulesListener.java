/*
 * Turns each batch of ranged beacons into a single nearby-beacons event for the rules engine.
 * Every beacon becomes a NearbyBeacon carrying the key computed by the injected BeaconKey and the
 * beacon's distance, and the whole list goes out in one onNotification call.
 */
package io.calvaza.app.beacon.ranging;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.event.NearbyBeaconsEvents;
import io.calvaza.android.rulesengine.engine.model.NearbyBeacon;
import io.calvaza.android.beacon.key.BeaconKey;
import io.calvaza.android.beacon.listener.BeaconsListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;

public final class BeaconRulesListener implements BeaconsListener {

    private final RulesEngine engine;

    private final BeaconKey identifierResolver;

    public BeaconRulesListener(RulesEngine engine, BeaconKey identifierResolver) {
        this.engine = engine;
        this.identifierResolver = identifierResolver;
    }

    @Override
    public void beaconsRanged(Collection<Beacon> beacons) {
        // An empty batch skips the loop but still sends an event, carrying an empty list.
        List<NearbyBeacon> nearbyBeacons = new ArrayList<NearbyBeacon>();

        for (Beacon beacon : beacons) {
            nearbyBeacons.add(NearbyBeacon.BeaconBuilder.nearbyBeacon().
                    withIdentifier(identifierResolver.beaconKey(beacon)).withDistance(beacon.getDistance()).build());
        }

        // Send event to engine
        engine.onNotification(NearbyBeaconsEvents.createNearbyBeaconsEvent(nearbyBeacons));
    }
}
