/*
 * Wires the rules engine together. A single JavaScript engine and a single engine preference store
 * are created when the class loads and are shared by the rule engine, the script host, the script
 * evaluator and several action handlers. RulesRegistry calls the package-private factories from
 * its static initializer. The public helpers build a new notification store or broadcast registrar
 * on each call. Building the rule engine also reaches RepositoryFactory's tour cache and
 * RulesEngineFactory's extras writers.
 */
package io.calvaza.app.j.rules;

import android.annotation.SuppressLint;

import android.support.v4.content.LocalBroadcastManager;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.e.a.Asset;
import io.calvaza.android.rulesengine.DefaultRulesEngine;
import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.android.rulesengine.RuleMatcher;
import io.calvaza.android.rulesengine.SessionController;
import io.calvaza.android.rulesengine.engine.EngineLogger;
import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;
import io.calvaza.android.rulesengine.engine.dispatch.action.ActionDispatcher;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.BeaconDetectionHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.BrowserLaunchHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.CompositeActionListener;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.GpsStartHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.LaunchNotificationHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.LoadTourHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.LoggingActionListener;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.ScreenLoadHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.SoundPlayHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.TourPoisInitHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.ToursInitHandler;
import io.calvaza.android.rulesengine.engine.dispatch.action.handler.VibrateHandler;
import io.calvaza.android.rulesengine.engine.events.EventFormatter;
import io.calvaza.android.rulesengine.engine.filter.NotificationKeyPredicate;
import io.calvaza.android.rulesengine.engine.json.IntentConverter;
import io.calvaza.android.rulesengine.engine.json.ItemJsonSerializer;
import io.calvaza.android.rulesengine.engine.json.MapConverter;
import io.calvaza.android.rulesengine.engine.json.NotificationConverter;
import io.calvaza.android.rulesengine.engine.json.NotificationParamsConverter;
import io.calvaza.android.rulesengine.engine.json.PoiJsonSerializer;
import io.calvaza.android.rulesengine.engine.json.ViewIntentConverter;
import io.calvaza.android.rulesengine.engine.jscore.JsPoiQueries;
import io.calvaza.android.rulesengine.engine.jscore.JsScriptEngine;
import io.calvaza.android.rulesengine.engine.jscore.JsTourConfig;
import io.calvaza.android.rulesengine.engine.model.Tour;
import io.calvaza.android.rulesengine.engine.store.NotificationStore;
import io.calvaza.android.rulesengine.platform.SystemClock;
import io.calvaza.android.rulesengine.platform.TimerScheduler;
import io.calvaza.android.rulesengine.broadcast.BroadcastRegistrar;
import io.calvaza.android.rulesengine.platform.intent.DefaultNotificationIntents;
import io.calvaza.android.rulesengine.platform.persistence.EnginePreferenceStore;
import io.calvaza.android.rulesengine.storage.NotificationDao;
import io.calvaza.android.rulesengine.sound.SoundPlayer;
import io.calvaza.android.rulesengine.platform.storage.NotificationContentValuesMapper;
import io.calvaza.android.rulesengine.platform.storage.NotificationCursorMapper;
import io.calvaza.android.rulesengine.platform.storage.RawResourceReader;
import io.calvaza.android.rulesengine.platform.vibration.VibratorFeedback;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;
import io.calvaza.app.factory.RepositoryFactory;
import io.calvaza.app.factory.ThreadPools;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;

import java.util.Arrays;

public final class RulesComponents {
    /**
     * The rule engine, the POI queries, the tour config and two handlers all wrap this one
     * instance. It uses ThreadPools' single worker thread, which every other getWorkerExecutor
     * caller shares.
     */
    private static final JsScriptEngine jsCore = new JsScriptEngine(ThreadPools.getWorkerExecutor(), new RawResourceReader());
    /**
     * The suppression covers passing the editor from edit() to the store without committing it
     * here. This one store serves the GPS, beacon and tour-POI handlers, the notification
     * converter and, through getPreferenceStore, the action intent converter.
     */
    @SuppressLint("CommitPrefEdits")
    private static final EnginePreferenceStore preferenceStore = new EnginePreferenceStore(AppContext.getPreferences(), AppContext.getPreferences().edit());

    /**
     * Returns a new engine on each call; the composite listener receives the handlers in list
     * order, starting with the logging listener. Each createBroadcastRegistrar,
     * createNotificationStore and RulesEngineFactory call here yields its own instance, so the
     * screen-load and launch-notification handlers get separate registrars, stores and writer
     * chains. The six script names are passed as an array in this order.
     */
    static DefaultRulesEngine createRuleEngine() {
        return new DefaultRulesEngine(
                jsCore,
                new EngineLogger(),
                new ActionDispatcher(new CompositeActionListener(Arrays.asList(
                        new LoggingActionListener(),
                        new TourPoisInitHandler(jsCore, RepositoryFactory.getTourCache(), new PoiJsonSerializer(), preferenceStore),
                        new ToursInitHandler(jsCore, Observable.defer(new Func0() {
                            // defer runs this body again for every subscription, so the locale and
                            // tour list are read when the handler subscribes, not when the engine
                            // is built.
                            @Override
                            public final Object call() {
                                // tourId holds the current locale from a new locale repository,
                                // and it selects which ids are listed.
                                String tourId = LocaleRepositoryFactory.create().getLocale();
                                // The first concatMap splits each emitted list into single ids.
                                // The second loads the assets one after another and keeps them in
                                // id order, because concatMap subscribes to the next inner stream
                                // only after the previous one completes.
                                return TourDataManager.repository.listTourIds(tourId).concatMap(new FlattenListFunc()).concatMap(new Func1() {
                                    @Override
                                    public final Object call(Object o) {
                                        // The cast needs string items; any other type throws
                                        // ClassCastException.
                                        String path = (String) o;
                                        return TourDataManager.repository.loadAsset(path);
                                    }
                                })
                                        .map(new Func1() {
                                    // toList later emits one list after every asset is mapped. No
                                    // ids gives an empty list, and an error while listing or
                                    // loading ends the stream with that error.
                                    @Override
                                    public final Object call(Object o) {
                                        Asset asset = (Asset) o;
                                        // Each Tour takes the asset pid as its pid and the asset
                                        // aspects as its tags.
                                        return Tour.TourBuilder.tour().withPid(asset.pid).withTags(asset.aspects).build();
                                    }
                                })
                                        .toList();
                            }
                        }), new ItemJsonSerializer()),
                        new BrowserLaunchHandler(AppContext.getContext(), new ViewIntentConverter()),
                        new GpsStartHandler(preferenceStore),
                        new BeaconDetectionHandler(preferenceStore),
                        new ScreenLoadHandler(createBroadcastRegistrar(), RulesEngineFactory.createRulesEngine(), RulesEngineFactory.createHandlerChain()),
                        new LoadTourHandler(createNotificationStore()),
                        new VibrateHandler(new VibratorFeedback(AppContext.getContext())),
                        new SoundPlayHandler(new SoundPlayer(AppContext.getContext())),
                        new LaunchNotificationHandler(
                                createBroadcastRegistrar(),
                                RulesEngineFactory.createHandlerChain(),
                                createNotificationStore(),
                                new NotificationConverter(new NotificationParamsConverter(), preferenceStore, new NotificationKeyPredicate(), new SystemClock()),
                                new IntentConverter(new DefaultNotificationIntents())
                        )
                )),
                new MapConverter()),
                new TimerScheduler(),
                new EventFormatter(),
                new String[] { "wzconstants.js",
                        "wzcontext.js",
                        "wzbridge.js",
                        "wzevent.js",
                        "wzfunc.js",
                        "scenario.js" }
        );
    }

    /**
     * Wraps the shared jsCore, so POI queries run on the rule engine's script engine.
     */
    static EngineState createScriptHost() {
        return new JsPoiQueries(jsCore);
    }

    /**
     * Also wraps the shared jsCore; RulesRegistry keeps the result as its script evaluator.
     */
    static RuleMatcher createScriptEvaluator() {
        return new JsTourConfig(jsCore);
    }

    /**
     * Returns the shared store typed as SessionController; RulesEngineFactory passes it to the
     * action intent converter.
     */
    public static SessionController getPreferenceStore() {
        return preferenceStore;
    }

    /**
     * Each call makes a new NotificationDao with its own DatabaseQuery, yet all of them get the
     * same single-thread database executor.
     */
    public static NotificationStore createNotificationStore() {
        return new NotificationDao(ThreadPools.createDbScheduler(), new NotificationContentValuesMapper(), new NotificationCursorMapper());
    }

    /**
     * Each call wraps the process-wide LocalBroadcastManager in a new registrar, so separate
     * registrars still share one broadcast manager.
     */
    public static ReceiverManager createBroadcastRegistrar() {
        return new BroadcastRegistrar(LocalBroadcastManager.getInstance(AppContext.getContext()));
    }
}
