package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;

import java.util.HashMap;
import java.util.Map;

public final class LinkEvents {

	public static EventRecord createLinkEvent(String uri) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The value is stored as a quoted string literal, so "page" is stored as "\"page\"",
		// quotes included; backslashes, quotes and line breaks in it are escaped.
		paramsMap.put("uri", "\"" + String.valueOf(uri).replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r") + "\"");
		return new EventRecord(EventType.EVENT_SELECT_LINK, paramsMap);
	}

}
