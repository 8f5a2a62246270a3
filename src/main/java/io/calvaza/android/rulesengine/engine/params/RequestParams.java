/*
 * Builds one-entry parameter maps for script events, with each value wrapped in double quotes.
 */
package io.calvaza.android.rulesengine.engine.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Event params for NEW_EVENT. Values are inserted into the script raw, so strings are quoted here;
 * the maps are mutable so callers can add more params.
 */
public final class RequestParams {

    public static Map<String, String> forPid(String pid) {
        return quoted("pid", pid);
    }

    public static Map<String, String> forLanguage(String language) {
        return quoted("language", language);
    }

    private static Map<String, String> quoted(String key, String value) {
        Map<String, String> params = new HashMap<>();
        // Example: forLanguage("en") maps language to "en" with the quotes included, and a null
        // value becomes the text null inside quotes.
        params.put(key, "\"" + value + "\"");
        return params;
    }
}
