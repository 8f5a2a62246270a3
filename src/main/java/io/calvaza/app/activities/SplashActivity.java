/*
 * Shows a splash screen while the app's local data is prepared, then tells the rules engine the
 * app is ready. The engine is started on creation, and onStart hands off to a permission screen
 * when storage write access is missing. Until data has loaded, each resume clears the file cache,
 * closes the tour catalog and waits for pending asset work. If a preference asks for it, it then
 * resyncs tour info for every organization and checks that four required data files exist. Only
 * then is the UI config reloaded, the first-launch flag updated and an app-ready event sent, after
 * which later resumes skip the load.
 */
package io.calvaza.app.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.calvaza.app.R;

import io.calvaza.android.assets.AssetSources;
import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.j.cache.FileCaches;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.model.book.Summary;
import io.calvaza.app.o.content.Organization;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;
import io.calvaza.app.data.Syncable;
import io.calvaza.app.rx2.SchedulerTransformers;
import io.calvaza.app.data2.FirstLaunchFlag;

import java.io.File;
import java.util.Map;

import rx.Completable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;

public class SplashActivity extends BaseHeaderActivity {

    /**
     * Engine that is started in onCreate and later receives the app-ready event from onDataReady.
     */
    private final RulesEngine engine = RulesRegistry.getRulesEngine();
    /**
     * Backed by a fresh preference store; its isSynced value is read before sync() when data is
     * ready, so the event reports the state from before this launch.
     */
    private final Syncable firstLaunchStore = new FirstLaunchFlag(PreferenceStoreFactory.createStore());

    /**
     * Set only after all four data files exist and the ready event is sent; while false, every
     * onResume repeats the whole load, so a missing file means another attempt on the next resume.
     */
    private boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Started with an empty argument array before onAppStart.
        engine.start(new String[0]);
        engine.onAppStart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without storage write permission the splash starts the permission screen and finishes
        // itself.
        if (PermissionUtils.lacksPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(new Intent(this, RequestingPermissionActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            // These resets run on every resume that has not finished loading, not only the first,
            // because dataLoaded stays false until the ready event.
            FileCaches.getFileCache().clear();

            TourDataManager.getCatalog().close();


            // Errors from the pending asset work become completion, so a failure here still lets
            // the sync and onDataReady run, and the file checks there decide whether loading
            // succeeded.
            Completable pendingTasks = Completable.fromObservable(AssetSources.pending.compose(new SchedulerTransformers().applySchedulers()))
                    .onErrorComplete();

            // Optionally resynchronize the tours of every organization
            Completable synchronize = PreferenceStoreFactory.createStore().getBoolean("system-should-sync-local-assets", false) ?
                    Completable.defer(new Func0<Completable>() {
                        @Override
                        public Completable call() {
                            // The preference is read at resume time, but defer postpones building
                            // this chain until pendingTasks completes and andThen subscribes;
                            // organizations are fetched with an empty Summary, flattened to single
                            // items, each one's tours fetched by pid, and toList waits for all of
                            // them, with any error ending the sync as completed.
                            return Completable.fromObservable(RepositoryFactory.createTourService()
                                    .fetchOrganizations(new Summary.Builder().build())
                                    .flatMap(new FlattenListFunc())
                                    .flatMap(new Func1() {
                                        @Override
                                        public Object call(Object item) {
                                            Organization organization = (Organization) item;
                                            return TourDataManager.createTourSource().fetchTourInfoFor(organization.pid);
                                        }
                                    })
                                    .doOnNext(new NoOpAction())
                                    .toList()
                                    .compose(new SchedulerTransformers().applyListSchedulers()))
                                    .onErrorComplete();
                        }
                    }) : Completable.complete();

            // Once all local data files are in place, tell the rules engine the app is ready
            Action0 onDataReady = new Action0() {
                @Override
                public void call() {
                    final File settingsFile = AssetSources.settingsFile.get();
                    final File settingsAssetsFolder = AssetSources.settingsAssetsFolder.get();
                    final File manifestFile = AssetSources.manifestFile.get();
                    final File tourSqlFile = AssetSources.tourSqlFile.get();
                    // All four files must exist; if any is missing, nothing visible changes, the
                    // progress view stays shown and dataLoaded remains false for the next resume.
                    if (settingsFile.exists() && settingsAssetsFolder.exists() && manifestFile.exists() && tourSqlFile.exists()) {
                        UiConfig.jsonSource.reload();

                        findViewById(R.id.splash_progress).setVisibility(View.GONE);

                        // Read before sync() so the flag value from before this launch goes into
                        // the params, e.g. isFirstLaunch mapped to the string true or false.
                        boolean isFirstLaunch = firstLaunchStore.isSynced();
                        firstLaunchStore.sync();

                        Map<String, String> params = RequestParams.forLanguage(
                                LocaleRepositoryFactory.create().getLanguage());
                        params.put("isFirstLaunch", String.valueOf(isFirstLaunch));

                        engine.onNotification(new EventRecord(EventType.EVENT_APP_READY, params));
                        dataLoaded = true;
                    }
                }
            };
            // Runs pending asset work, then the optional sync, then the ready check; because both
            // steps swallow errors, onDataReady is reached whenever the chain ends.
            pendingTasks.andThen(synchronize).subscribe(onDataReady);
        }
    }

}
