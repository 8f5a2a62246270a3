/*
 * On LOAD_TOUR with a non-empty pid parameter, records the pid as the loaded tour on the session
 * and looks up that tour's POIs. Each POI is converted into an entry string. A POIS_INIT call is
 * then built from the entries and the info parameter and evaluated in the script engine.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.rulesengine.ScriptEngine;
import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.model.Poi;

import java.util.List;
import java.util.Map;

public final class TourPoisInitHandler extends NoOpActionListener {

    private final ScriptEngine jsBridge;
    private final Converter<String, List<Poi>> tourPois;
    private final Converter<Poi, String> poiEntries;
    private final SessionController session;

    public TourPoisInitHandler(
            ScriptEngine jsBridge,
            Converter<String, List<Poi>> tourPois,
            Converter<Poi, String> poiEntries,
            SessionController session) {
        this.jsBridge = jsBridge;
        this.tourPois = tourPois;
        this.poiEntries = poiEntries;
        this.session = session;
    }

    private static String toJsString(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    @Override
    public final void onAction(ActionType type, Map<String, String> parameters) {
        // Null parameters are skipped here, whereas BrowserLaunchHandler calls get without that
        // check.
        if (type == ActionType.LOAD_TOUR && parameters != null) {
            String pid = parameters.get("pid");
            if (!StringUtils.isEmpty(pid)) {
                // The loaded tour id is stored even when no POI list is found.
                session.setLoadedTourId(pid);

                // Only a null result skips evaluation. An empty list still calls POIS_INIT.
                List<Poi> pois = tourPois.convert(pid);
                if (pois != null) {
                    // Entries are inserted raw, so each must already be a valid object entry.
                    List<String> entries = CollectionUtils.map(pois, poiEntries);

                    String script = "";
                    script += "POIS_INIT(";
                    script += "{";
                    boolean separatorNeeded = false;
                    for (String entry : entries) {
                        // Puts ", " before every entry but the first; an empty list gives "{}".
                        if (!separatorNeeded) {
                            separatorNeeded = true;
                        } else {
                            script += ", ";
                        }
                        script += entry;
                    }
                    script += "}, ";
                    // String.valueOf turns a missing info into the text null, which is then
                    // quoted. The script therefore receives the string "null", whereas
                    // ToursInitHandler passes a bare JavaScript null.
                    script += toJsString(String.valueOf(parameters.get("info")));
                    script += ");";
                    // Entries a and b with info x give POIS_INIT({a, b}, "x");.
                    jsBridge.evaluate(script);
                }
            }
        }
    }
}
