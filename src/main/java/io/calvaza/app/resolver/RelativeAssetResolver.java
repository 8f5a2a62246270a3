/*
 * Turns tour data into lists of asset ids for TourIndexService, as Rx observables. listTourIds
 * emits the prefix of every entry in the loaded definitions' uses list. listTourIdsIn asks the
 * tour repository for the assets related to one set and emits their pid values without repeats.
 * Language and usage come from suppliers read on every call, so a change in either applies from
 * the next query.
 */
package io.calvaza.app.resolver;

import io.calvaza.android.assets.AssetDefinitionLoader;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.manager.tourdata.TourIndexService;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.android.model.Item;
import io.calvaza.android.model.Manifest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Lists the asset ids the asset definitions name, and the asset names of one tour's locations in
 * the tour database (read through the supplied repository), matched with the given language and usage,
 * each asset once.
 */
public final class RelativeAssetResolver implements TourIndexService {

    private final AssetDefinitionLoader definitions;
    private final Supplier tours;
    private final Supplier<String> language;
    private final Supplier<String> usage;

    public RelativeAssetResolver(AssetDefinitionLoader definitions, Supplier tours, Supplier<String> language,
            Supplier<String> usage) {
        this.definitions = definitions;
        this.tours = tours;
        this.language = language;
        this.usage = usage;
    }

    @Override
    public Observable<List<String>> listTourIds() {
        // Keeps the manifest's order and any repeated prefix; unlike listTourIdsIn, nothing is
        // deduplicated here.
        return definitions.load().map(new Func1<Manifest, List<String>>() {
            @Override
            public List<String> call(Manifest manifest) {
                List<String> ids = new ArrayList<>();
                for (Item item : manifest.uses) {
                    ids.add(item.prefix);
                }
                return ids;
            }
        });
    }

    @Override
    public Observable<List<String>> listTourIdsIn(String setId) {
        // The raw supplier is cast to TourRepository when this method is called, so any other
        // supplied object fails here with ClassCastException; language and usage are also read at
        // call time, not on subscription.
        return ((TourRepository) tours.get()).listRelatedAssets(setId, language.get(), usage.get())
                .map(new Func1<List<TransformedAsset>, List<String>>() {
                    @Override
                    public List<String> call(List<TransformedAsset> locations) {
                        List<String> names = new ArrayList<>();
                        for (TransformedAsset location : locations) {
                            // The linear contains check keeps the first occurrence of each pid, in
                            // order: pids a, b, a give a, b. The cost grows with the square of the
                            // list size.
                            if (!names.contains(location.pid)) {
                                names.add(location.pid);
                            }
                        }
                        return names;
                    }
                });
    }
}
