/*
 * On LOAD_TOURSET, subscribes to the tours Observable. For each emitted list, it converts every
 * Tour into an entry string and evaluates a TOURS_INIT call with those entries and the info
 * parameter in the script engine. Errors from the Observable are logged under this class's own tag
 * instead of reaching the caller.
 */
package io.calvaza.android.rulesengine.engine.dispatch.action.handler;

import android.util.Log;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.android.rulesengine.ScriptEngine;
import io.calvaza.android.rulesengine.engine.constants.ActionType;
import io.calvaza.android.rulesengine.engine.model.Tour;

import java.util.List;
import java.util.Map;

public class ToursInitHandler extends NoOpActionListener {

    private static final String TAG = ToursInitHandler.class.getSimpleName();

    private final ScriptEngine jsBridge;
    /**
     * A new subscription is made on every LOAD_TOURSET action. Whether that reuses or refetches
     * data, and on which thread call runs, depends on how the Observable was built.
     */
    private final rx.Observable<List<Tour>> tours;
    private final Converter<Tour, String> tourEntries;

    public ToursInitHandler(ScriptEngine jsBridge, rx.Observable<List<Tour>> tours, Converter<Tour, String> tourEntries) {
        this.jsBridge = jsBridge;
        this.tours = tours;
        this.tourEntries = tourEntries;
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
        if (type == ActionType.LOAD_TOURSET) {
            final String infoStr;
            if (parameters == null) {
                infoStr = null;
            } else {
                infoStr = parameters.get("info");
            }
            // Computed once before subscribing and shared by every emission. Null parameters or a
            // missing info pass the bare JavaScript literal null rather than a quoted string.
            final String infoArgument = infoStr == null ? "null" : toJsString(infoStr);

            // Each emission builds and evaluates its own script, so an Observable that emits twice
            // calls TOURS_INIT twice.
            tours.subscribe(new rx.functions.Action1<List<Tour>>() {
                @Override
                public void call(List<Tour> tourList) {
                    List<String> entries = CollectionUtils.map(tourList, tourEntries);

                    // Builds e.g. TOURS_INIT({a, b}, "x"); from entries a and b and info x. Entries
                    // are inserted raw, so each must be valid inside the braces.
                    String script = "";
                    script += "TOURS_INIT(";
                    script += "{";
                    boolean separatorNeeded = false;
                    for (final String entry : entries) {
                        if (!separatorNeeded) {
                            separatorNeeded = true;
                        } else {
                            script += ", ";
                        }
                        script += entry;
                    }
                    script += "}, ";
                    script += infoArgument;
                    script += ");";
                    jsBridge.evaluate(script);
                }
            }, new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Supplying this error callback to subscribe means an Observable error is
                    // logged here instead of surfacing as an OnErrorNotImplementedException.
                    Log.e(TAG, "cannot retrieve tours.", throwable);
                }
            });
        }
    }}
