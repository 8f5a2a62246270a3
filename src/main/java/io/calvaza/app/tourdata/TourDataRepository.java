/*
 * loadBook concatenates all tour sets with those in the given book and emits one Timestamp per
 * Stamp. loadSample concatenates general and per-sample tour info, looks each asset up in the
 * ItemLookup under a scope chosen by the predicate, and emits a Timestamp per file found. Both
 * chains end with SchedulerTransformers.applySchedulers.
 */
package io.calvaza.app.tourdata;

import rx.functions.Func1;
import io.calvaza.android.util.Predicate;
import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.app.data.source.BookSource;
import io.calvaza.app.o.content.time.Timestamp;
import io.calvaza.app.util.rx.ListOperators.FlattenListFunc;
import io.calvaza.app.rx2.SchedulerTransformers;

/**
 * {@link BookSource} that reads timestamps from a {@link TourSource}.
 */
public final class TourDataRepository implements BookSource {

    private final TourSource tourDataSource;

    final ItemLookup localStore;

    final Predicate<String> languageSupplier;

    public TourDataRepository(final TourSource tourDataSource,
                              final Predicate<String> languageSupplier, final ItemLookup localStore) {
        this.tourDataSource = tourDataSource;
        this.localStore = localStore;
        this.languageSupplier = languageSupplier;
    }

    @Override
    public rx.Observable<Timestamp> loadBook(String bookId) {
        // concat subscribes to the per-book list only after the full list completes, so the full
        // list's sets come first; a set present in both is emitted twice.
        rx.Observable tourSets = rx.Observable
                .concat(tourDataSource.listTourSets().toObservable().flatMap(new FlattenListFunc()),
                        tourDataSource.listTourSetsIn(bookId).toObservable().flatMap(new FlattenListFunc()));

        // The raw types make each cast a runtime check; an item of another type fails with a
        // ClassCastException delivered as onError.
        return tourSets
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        Stamp stamp = (Stamp) o;
                        Timestamp.Builder builder = new Timestamp.Builder();
                        // Only the stamp's timestamp is carried over, into a newly built
                        // Timestamp.
                        builder.millis = stamp.timestamp;
                        return builder.build();
                    }
                })
                .compose(new SchedulerTransformers().applySchedulers());
    }

    @Override
    public rx.Observable<Timestamp> loadSample(String sampleId) {
        // fetchTourInfo's items come first; concat starts fetchTourInfoFor(sampleId) only after
        // the first source completes.
        rx.Observable tourItems = rx.Observable.concat(
                tourDataSource.fetchTourInfo(),
                tourDataSource.fetchTourInfoFor(sampleId));


        // concatMap keeps item order, because each lookup's zero-or-one-element observable
        // finishes before the next item is handled. Missing files are therefore skipped without
        // ending the stream.
        rx.Observable labels = tourItems.concatMap(new Func1() {
            @Override
            public Object call(Object o) {
                TransformedAsset item = (TransformedAsset) o;
                // The scope depends only on whether languageSupplier accepts item.pid: MAP if it
                // does, GLOBAL otherwise.
                Scope scope = languageSupplier.test(item.pid) ? Scope.MAP : Scope.GLOBAL;
                AssetFile label = localStore.find(scope, item);
                // A null label is never wrapped; that item takes the rx.Observable.empty() branch instead.
                return (label != null) ? rx.Observable.just(label) : rx.Observable.empty();
            }
        });

        return labels
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        AssetFile file = (AssetFile) o;
                        Timestamp.Builder builder = new Timestamp.Builder();
                        // The file's size becomes the timestamp's millis value.
                        builder.millis = file.size;
                        return builder.build();
                    }
                })
                .compose(new SchedulerTransformers().applySchedulers());
    }

}
