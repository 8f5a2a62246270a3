package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.model.Media;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaSelectEvents {
	
	private static final com.google.gson.Gson gson = new com.google.gson.Gson();
	
	public static EventRecord createSelectMediaEvent(List<Media> medias, int index) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("medias", gson.toJson(medias));
		// The index goes in as plain digits, not quoted. MediaExtrasWriter later drops it when it
		// is below 0.
		paramsMap.put("index", String.valueOf(index));
		return new EventRecord(EventType.EVENT_SELECT_MEDIA, paramsMap);
	}

}
