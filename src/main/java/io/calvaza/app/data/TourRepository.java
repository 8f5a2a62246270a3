package io.calvaza.app.data;

import c.c_2;
import c.g_2;

import io.calvaza.android.manager.tourdata.uri.UriResolver;
import io.calvaza.android.manager.tourdata.source.TourDataSource;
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
     * Package-visible so that the call and func classes in this package can read them.
     */
    final TourDataSource remoteSource;
    private final Transformers scheduler;
    final EngineState ruleEngine;
    final UriResolver mediaResolver;
    final UserPrefs config;
    final BookMatcher localStore;

    public TourRepository(
            TourDataSource remoteSource,
            Transformers scheduler,
            EngineState ruleEngine,
            UriResolver mediaResolver,
            UserPrefs config,
            BookMatcher localStore
    ) {
        this.remoteSource = remoteSource;
        this.scheduler = scheduler;
        this.ruleEngine = ruleEngine;
        this.mediaResolver = mediaResolver;
        this.config = config;
        this.localStore = localStore;
    }

    @Override public c_2<List<Address>> loadItems(String url, final Summary summary) {
        // The url is passed to LoadItemsCall as its id; list schedulers are applied to the result.
        return c_2.a(new LoadItemsCall(this, url, summary))
            .a(scheduler.applyListSchedulers());
    }

    @Override public g_2<String> fetchContent(String tourId, String key) {
        // Argument order flips here: FetchContentCall takes the key before the tourId.
        return c_2.a(new FetchContentCall(this, key, tourId))
            .a(scheduler.applySchedulers()).a();
    }
}
