/*
 * Builds the event for choosing a search result: the pid parameters from RequestParams.forPid plus
 * the origin of the search.
 */
package io.calvaza.android.rulesengine.engine.event;

import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.rulesengine.engine.model.SearchType;

import java.util.Map;

public final class SearchResultEvents {
	
	public static EventRecord createSearchResultEvent(String pid, SearchType searchType) {
		Map<String, String> paramsMap = RequestParams.forPid(pid);
		// Adds to the map that forPid returned, so that map must accept new entries. The name goes
		// in as a quoted literal, so a name "text" is stored as "\"text\"". A null searchType
		// throws NullPointerException here.
		paramsMap.put("origin", "\"" + searchType.getName() + "\"");
		return new EventRecord(EventType.EVENT_SELECT_SEARCH_RESULT, paramsMap);
	}

}
