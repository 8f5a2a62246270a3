package io.calvaza.app.data.relay;

import c.c.b_2;
import c.c.d;
import c.c_2;
import c.j_2;

import io.calvaza.android.common.Converter;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.rx.NoOpAction;

/**
 * accept starts work on its argument, and transform reads from the subscriber that the latest
 * accept created.
 */
public final class ReplayingTransformer<I, O> implements Converter<I, O>, Consumer<I> {

    final Converter<I, O> source;
    private j_2 subscription = new EmptySubscription();
    c.i.a_2<O> subscriber;

    public ReplayingTransformer(Converter<I, O> source) {
        this.source = source;
    }

    @Override
    public final void accept(final I argument) {
        // The subscriber is replaced before the old run is cancelled. The onNext callback reads
        // this field rather than a captured copy.
        subscriber = c.i.a_2
                .e();
        // Cancels the previous run so its result cannot reach the new subscriber.
        subscription.unsubscribe();
        subscription = c_2.a(new d() {
            @Override
            public final c_2<? extends O> call() {
                return c_2
                        .a(source.transform(argument));
            }
        })
                .b(c.h.a_2.a())
                .a(new b_2<O>() {
                    @Override
                    public final void call(O result) {
                        subscriber.onNext(result);
                    }
                }, new NoOpAction());
    }

    @Override
    public final O transform(I input) {
        // subscriber stays null until the first accept.
        if (subscriber == null) throw new RuntimeException("fetch has not been called!");
        return c.e.a_2.a(subscriber).a();
    }
}
