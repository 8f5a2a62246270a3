/*
 * Static factories for the mappers and loaders used by the content layer. The converters are new
 * on every call and bound to the given ids, the app context or the script evaluator. The tour
 * cache is created once and then shared. The search-mode loader reaches into RulesRegistry, whose
 * first use builds the whole rules engine.
 */
package io.calvaza.app.factory;

import io.calvaza.android.media.audio.model.TrackData;
import io.calvaza.android.common.Converter;
import io.calvaza.android.manager.tourdata.TourDataManager;
import io.calvaza.android.rulesengine.engine.model.Media;
import io.calvaza.android.rulesengine.engine.model.Poi;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.data.relay.ReplayingTransformer;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.mapping.MediaRequestMapper;
import io.calvaza.app.mapping.PoiListLoader;
import io.calvaza.app.mapping.TrackRequestMapper;
import io.calvaza.app.mapping.files.FileLoader;
import io.calvaza.app.mapping.search.SearchModeLoader;
import io.calvaza.app.search.SearchMode;

import java.io.File;
import java.util.List;

public final class RepositoryFactory {
    /**
     * Created on the first getTourCache call. The rules engine's TourPoisInitHandler also takes it
     * from getTourCache, so that handler and every other caller use this same instance.
     */
    private static ReplayingTransformer<String, List<Poi>> tourCache;

    public static Converter<ContactInfo, TrackData> createTrackRequestMapper(String trackId) {
        return new TrackRequestMapper(trackId);
    }

    public static ReplayingTransformer<String, List<Poi>> getTourCache() {
        if (tourCache == null) {
            tourCache = new ReplayingTransformer<>(new PoiListLoader(TourDataManager.repository, LocaleRepositoryFactory.create()));
        }
        return tourCache;
    }

    public static Converter<MediaFile, Media> createMediaRequestMapper(String tourId, String poiId) {
        return new MediaRequestMapper(tourId, poiId);
    }

    public static Converter<String, File> createFileLoader() {
        return new FileLoader(AppContext.getContext());
    }

    public static Converter<String, SearchMode> createSearchModeLoader() {
        // The first call initializes RulesRegistry. That builds the rules engine, the script host
        // and the script evaluator before this loader is created.
        return new SearchModeLoader(RulesRegistry.getScriptEvaluator());
    }
}
