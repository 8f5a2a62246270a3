/*
 * Runs JavaScript rules through a ScriptEngine. start registers native callbacks, loads the
 * scripts and begins a per-second tick; onAppStart and onNotification then feed events into the
 * loaded scripts. The constructor only stores collaborators and nothing reaches the script engine
 * until start, so start must come before the other two calls, which call script functions not
 * registered here. The EngineListener is told once after loading and once after the app-start
 * call.
 */
package io.calvaza.android.rulesengine;

import android.util.Log;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Scheduler;
import io.calvaza.android.rulesengine.engine.EngineListener;
import io.calvaza.android.rulesengine.engine.JavascriptLogger;
import io.calvaza.android.rulesengine.engine.events.EventRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultRulesEngine implements RulesEngine {

    public static final String TAG = DefaultRulesEngine.class.getSimpleName();

    private final ScriptEngine scriptEngine;
    private final EngineListener lifecycle;
    private final Transformer<String, String> nativeCallHandler;
    private final Scheduler scheduler;
    private final Converter<EventRecord, String> eventFormatter;
    private final List<String> scripts;

    public DefaultRulesEngine(final ScriptEngine scriptEngine, final EngineListener lifecycle,
        final Transformer<String, String> nativeCallHandler, final Scheduler scheduler,
        final Converter<EventRecord, String> eventFormatter, final String... scripts) {

        this.scriptEngine = scriptEngine;
        this.lifecycle = lifecycle;
        this.nativeCallHandler = nativeCallHandler;
        this.scheduler = scheduler;
        this.eventFormatter = eventFormatter;
        // Arrays.asList wraps the varargs array in a fixed-size list, which is why start copies it
        // before appending.
        this.scripts = Arrays.asList(scripts);
    }

    @Override
    public final void start(final String... extraScripts) {
        // Registration comes before loading, so script code run at load time can already call
        // these functions.
        scriptEngine.registerFunction("callNative", nativeCallHandler);
        scriptEngine.registerFunction("log", new JavascriptLogger(Log.VERBOSE));
        scriptEngine.registerFunction("log_d", new JavascriptLogger(Log.DEBUG));
        scriptEngine.registerFunction("log_i", new JavascriptLogger(Log.INFO));
        scriptEngine.registerFunction("log_i_clear", new JavascriptLogger(Log.INFO));

        // Constructor scripts load first, then the extra ones, each group in the order given.
        final List<String> scriptList = new ArrayList<>(scripts);
        scriptList.addAll(Arrays.asList(extraScripts));

        for (final String script : scriptList) {
            scriptEngine.loadScript(script);
        }

        scheduler.schedule(new Runnable() {

            // The counter lives in this task, so each start call gets its own count starting at 1.
            private int elapsedSeconds = 0;

            @Override
            public void run() {
                ++elapsedSeconds;
                // Example: the third run evaluates "execAtEachSeconds(3);".
                scriptEngine.evaluate("execAtEachSeconds(" + elapsedSeconds + ");");
            }

        });

        // The listener is told only after every script has loaded and the tick is scheduled.
        lifecycle.onLoaded();
    }

    @Override
    public final void onAppStart() {
        scriptEngine.evaluate("APP_START();");
        lifecycle.onStarted();
    }

    @Override
    public final void onNotification(final EventRecord eventRecord) {
        final String script = eventFormatter.convert(eventRecord);
        // A null from the formatter means the event has no script, so the event is dropped.
        if (script != null) {
            scriptEngine.evaluate(script);
        }
    }

}
