/*
 * Builds event records for picking a point of interest from a list or for opening its map. Both
 * carry the parameter map that RequestParams.forPid builds from the pid.
 */
package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;

public final class PoiEvents {

	public static EventRecord createListSelectPoiEvent(String pid) {
		return new EventRecord(EventType.EVENT_LIST_SELECT_POI, RequestParams.forPid(pid));
	}

	public static EventRecord createPoiMapEvent(String pid) {
		return new EventRecord(EventType.EVENT_POI_MAP, RequestParams.forPid(pid));
	}

}
