package io.calvaza.app.j.data;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.rx2.SchedulerTransformers;
import io.calvaza.app.data.TourRepository;

public final class DataSourceFactory {

    /**
     * A new repository per call. The script host and TourDataManager.repository are shared, and the
     * SchedulerTransformers object is new each time. Touching RulesRegistry builds the whole rules
     * engine on first use.
     */
    public static ContentRepository createDataSource() {
        return new TourRepository(TourDataManager.repository,
                new SchedulerTransformers(),
                RulesRegistry.getScriptHost(),
                TourDataManager.createUriResolver(),
                LocaleRepositoryFactory.create(),
                RepositoryFactory.createPoiFilter()
        );
    }
}
