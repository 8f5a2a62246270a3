/*
 * Creates a TourDownloadService whose TourSyncer is built from three parts: network conditions,
 * the tour source from TourDataManager, and a listener that both posts sync notifications and logs
 * progress. ThreadPools' callback executor is handed to the service as well.
 */
package io.calvaza.app.services.update;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.service.TourDownloadService;
import io.calvaza.android.manager.tourdata.service.condition.AllNetworkConditions;
import io.calvaza.android.manager.tourdata.service.condition.NetworkCondition;
import io.calvaza.android.manager.tourdata.service.listener.CompositeListener;
import io.calvaza.android.manager.tourdata.service.listener.NotificationListener;
import io.calvaza.android.manager.tourdata.service.listener.ServiceListener;
import io.calvaza.android.manager.tourdata.sync.TourSyncer;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.conditions.ForceFlagFilter;
import io.calvaza.app.factory.PreferenceStoreFactory;
import io.calvaza.app.factory.ThreadPools;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;
import io.calvaza.app.inject.repository.SavedTourStoreFactory;
import io.calvaza.app.providers.SyncNotificationFactory;

public class UpdateService extends TourDownloadService {


    public UpdateService() {
        // createSyncer is static because it runs inside the super call. It reads AppContext and
        // TourDataManager.repository, so both must be set up before the service is created.
        super(createSyncer(), ThreadPools.getCallbackExecutor());
    }

    private static TourSyncer createSyncer() {
        // Combines two conditions: a Wi-Fi check that a stored preference can override, and a
        // ForceFlagFilter built over the saved-tour store.
        AllNetworkConditions conditions = new AllNetworkConditions(new NetworkCondition[] {
                new WifiUpdateChecker(PreferenceStoreFactory.createStore(), AppContext.getContext()),
                new ForceFlagFilter(SavedTourStoreFactory.create())
        });
        TourSource source = TourDataManager.createTourSource();
        // Every service event goes to both a NotificationListener, whose factory uses the tour
        // repository and locale repository, and a LoggingUpdateListener tagged "UpdateService".
        ServiceListener listener = new CompositeListener(new ServiceListener[] {
                new NotificationListener(new SyncNotificationFactory(AppContext.getContext(),
                        TourDataManager.repository, LocaleRepositoryFactory.create())),
                new LoggingUpdateListener("UpdateService")
        });

        return new TourSyncer(conditions, source, listener);
    }
}
