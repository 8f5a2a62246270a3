package io.calvaza.app.tourdata;

import c.c.e;
import io.calvaza.android.util.Predicate;
import io.calvaza.android.manager.tourdata.TourSource;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.e.b.Stamp;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.Label;
import io.calvaza.android.manager.tourdata.e.a.b.Location2;
import io.calvaza.app.data.source.BookSource;
import io.calvaza.app.o.content.time.Timestamp;
import io.calvaza.app.domain.stream.functions.StreamFunctions$1;
import io.calvaza.app.rx2.SchedulerTransformers;

/**
 * {@link BookSource} that reads timestamps from a {@link TourSource}.
 */
public final class TourDataRepository implements BookSource {

    private final TourSource tourDataSource;

    final ItemLookup localStore;

    final Predicate<String> languageSupplier;

    public TourDataRepository(final TourSource tourDataSet,
                              final Predicate<String> languageSupplier, final ItemLookup localStore) {
        this.tourDataSource = tourDataSet;
        this.localStore = localStore;
        this.languageSupplier = languageSupplier;
    }

    @Override
    public c.c_2<Timestamp> loadBook(String bookId) {
        c.c_2 tourSets = c.c_2
                .a(c.c_2.a(tourDataSource.listTourSets().items).c(new StreamFunctions$1()),
                        c.c_2.a(tourDataSource.listTourSetsIn(bookId).items).c(new StreamFunctions$1()));

        return tourSets
                .d(new e() {
                    @Override
                    public Object call(Object o) {
                        Stamp it = (Stamp) o;
                        Timestamp.Builder builder = new Timestamp.Builder();
                        // The stamp's timestamp value is copied into millis unchanged.
                        builder.millis = it.timestamp;
                        return builder.build();
                    }
                })
                .a(new SchedulerTransformers().io());
    }

    @Override
    public c.c_2<Timestamp> loadSample(String sampleId) {
        c.c_2 tourItems = c.c_2.a(
                tourDataSource.fetchTourInfo(),
                tourDataSource.fetchTourInfoFor(sampleId));


        c.c_2 labels = tourItems.a(new e() {
            @Override
            public Object call(Object o) {
                Location2 item = (Location2) o;
                // The scope depends only on whether languageSupplier accepts item.name: MAP if it
                // does, GLOBAL otherwise.
                Scope scope = languageSupplier.test(item.name) ? Scope.MAP : Scope.GLOBAL;
                Label label = localStore.find(scope, item);
                // A null label is never wrapped; that item takes the c.c_2.b() branch instead.
                return (label != null) ? c.c_2.a(label) : c.c_2.b();
            }
        });

        return labels
                .d(new e() {
                    @Override
                    public Object call(Object o) {
                        Label it = (Label) o;
                        Timestamp.Builder builder = new Timestamp.Builder();
                        // The label's priority becomes the timestamp's millis value.
                        builder.millis = it.priority;
                        return builder.build();
                    }
                })
                .a(new SchedulerTransformers().io());
    }

}
