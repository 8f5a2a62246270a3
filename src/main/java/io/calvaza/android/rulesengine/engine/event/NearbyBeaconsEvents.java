/*
 * Wraps the current list of nearby beacons in a nearby-beacons-changed event record, with the list
 * serialized to JSON under the "beacons" key.
 */
package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.model.NearbyBeacon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NearbyBeaconsEvents {
	
	/**
	 * One instance is shared by every call; Gson instances can be used from several threads.
	 */
	private static final com.google.gson.Gson gson = new com.google.gson.Gson();
	
	public static EventRecord createNearbyBeaconsEvent(List<NearbyBeacon> beacons) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// A null list is written by Gson as the text "null" rather than being left out of the map.
		paramsMap.put("beacons", gson.toJson(beacons));
		return new EventRecord(EventType.EVENT_NEARBY_BEACONS_CHANGED, paramsMap);
	}

}
