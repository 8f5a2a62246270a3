/*
 * Assembles two content services from the static TourDataManager and RulesRegistry state plus
 * freshly made helpers. The tour service pairs a TourMapper with a POI filter, while the
 * preference service pairs article and theme mappers and takes no filter.
 */
package io.calvaza.app.inject.repository;

import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.app.data2.TourDataRepository;
import io.calvaza.app.data2.TourContentRepository;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.model.book.BookMatcher;
import io.calvaza.app.search2.PoiFilter;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.mapping.StringLookupMapper;
import io.calvaza.app.mapper.content.ArticleMapper;
import io.calvaza.app.mapper.content.ThemeMapper;
import io.calvaza.app.mapper.tour.TourMapper;
import io.calvaza.app.rx2.SchedulerTransformers;

public final class RepositoryFactory {

    /**
     * Both services share TourDataManager.repository and the script host, but each gets a new
     * tour repository and a new locale repository.
     */
    public static ContentService createTourService() {
        // The locale repository comes from LocaleRepositoryFactory, so each service also gets its
        // own preference store; the filter comes from createPoiFilter.
        return new TourContentRepository(TourDataManager.repository,
                new SchedulerTransformers(), RulesRegistry.getScriptHost(),
                TourDataManager.createUriResolver(),
                new TourMapper(), LocaleRepositoryFactory.create(), createPoiFilter());
    }

    /**
     * Takes the same repository, scheduler, script host and URI resolver arguments as
     * createTourService, in the same order.
     */
    public static ContentApi createPreferenceService() {
        return new TourDataRepository(TourDataManager.repository,
                new SchedulerTransformers(), RulesRegistry.getScriptHost(),
                TourDataManager.createUriResolver(),
                new ArticleMapper(), new ThemeMapper(), LocaleRepositoryFactory.create());
    }

    /**
     * Returns a new PoiFilter with its own StringLookupMapper on each call.
     */
    public static BookMatcher createPoiFilter() {
        return new PoiFilter(new StringLookupMapper());
    }
}
