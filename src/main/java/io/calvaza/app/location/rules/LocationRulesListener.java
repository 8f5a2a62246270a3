/*
 * Forwards each location fix to the rules engine as a GPS-location-changed EventRecord whose map
 * holds latitude and longitude as strings; provider-loss reports are ignored.
 */
package io.calvaza.app.location.rules;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.location.callback.LocationCallback;

import java.util.HashMap;

public final class LocationRulesListener implements LocationCallback {

	private final RulesEngine engine;

	public LocationRulesListener(final RulesEngine engine) {
		this.engine = engine;
	}

	@Override
	public void onLocation(double latitude, double longitude) {
		final HashMap<String, String> events = new HashMap<>();
		// String.valueOf uses Java's double text form, e.g. 48.85 becomes "48.85" and 0.0001
		// becomes "1.0E-4".
		events.put("latitude", String.valueOf(latitude));
		events.put("longitude", String.valueOf(longitude));
		final EventRecord locationEvent = new EventRecord(EventType.EVENT_GPS_LOCATION_CHANGED, events);
		engine.onNotification(locationEvent);
	}

	@Override
	public void onProviderLost(String msg) {
		// Not used
	}

}
