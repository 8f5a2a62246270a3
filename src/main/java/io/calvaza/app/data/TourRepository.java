/*
 * Serves tour addresses and POI key lookups by wrapping the remote tour repository in deferred Rx
 * pipelines. Each public method hands its work to a call object, LoadItemsCall or
 * FetchContentCall. That object reads the package-private fields here (remote source, rules
 * engine, media resolver, locale config and matcher) when subscribed, and the method then applies
 * a scheduler transformer to the result.
 */
package io.calvaza.app.data;

import rx.Observable;
import rx.Single;

import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.rulesengine.EngineState;
import io.calvaza.app.model.book.BookMatcher;
import io.calvaza.app.model.book.Summary;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.data.UserPrefs;
import io.calvaza.app.data.repo.ContentRepository;
import io.calvaza.app.rx.Transformers;

import java.util.List;

public final class TourRepository implements ContentRepository {

    /**
     * These fields are package-private so the call and func helpers in this package can read them
     * directly.
     */
    final io.calvaza.android.manager.tourdata.f.TourRepository remoteSource;
    private final Transformers scheduler;
    final EngineState ruleEngine;
    final UriResolver mediaResolver;
    final UserPrefs config;
    final BookMatcher matcher;

    public TourRepository(
            io.calvaza.android.manager.tourdata.f.TourRepository remoteSource,
            Transformers scheduler,
            EngineState ruleEngine,
            UriResolver mediaResolver,
            UserPrefs config,
            BookMatcher matcher
    ) {
        this.remoteSource = remoteSource;
        this.scheduler = scheduler;
        this.ruleEngine = ruleEngine;
        this.mediaResolver = mediaResolver;
        this.config = config;
        this.matcher = matcher;
    }

    @Override public Observable<List<Address>> loadItems(String tourId, final Summary summary) {
        // The tourId is passed on to LoadItemsCall as is; list schedulers are applied to the result.
        return Observable.defer(new LoadItemsCall(this, tourId, summary))
            .compose(scheduler.applyListSchedulers());
    }

    /**
     * defer postpones the remote calls until subscription, so each subscriber triggers a fresh
     * lookup with the locale current at that time.
     */
    @Override public Single<String> searchPoi(String tourId, String key) {
        return Observable.defer(new FetchContentCall(this, key, tourId))
            .compose(scheduler.applySchedulers()).toSingle();
    }
}
