package io.calvaza.app.data.relay;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.Observable;
import rx.Subscription;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

import io.calvaza.android.common.Converter;
import io.calvaza.app.rx.EmptySubscription;

/**
 * accept starts work on its argument, and convert reads from the subject that the latest
 * accept created.
 */
public final class ReplayingTransformer<I, O> implements Converter<I, O>, Consumer<I> {

    final Converter<I, O> source;
    private Subscription subscription = new EmptySubscription();
    volatile ReplaySubject<O> subject;

    public ReplayingTransformer(Converter<I, O> source) {
        this.source = source;
    }

    @Override
    public final void accept(final I argument) {
        // The subject is replaced before the old run is cancelled. The callbacks write to the
        // subject this call creates, so a finishing old run can only reach its own subject.
        final ReplaySubject<O> target = ReplaySubject
                .create();
        subject = target;
        // Cancels the previous run.
        subscription.unsubscribe();
        subscription = Observable.defer(new Func0() {
            @Override
            public final Observable<? extends O> call() {
                return Observable
                        .just(source.convert(argument));
            }
        })
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1<O>() {
                    @Override
                    public final void call(O result) {
                        target.onNext(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable error) {
                        // Passed on, so convert throws it instead of waiting for a value.
                        target.onError(error);
                    }
                });
    }

    @Override
    public final O convert(I input) {
        // subject stays null until the first accept.
        if (subject == null) throw new RuntimeException("fetch has not been called!");
        return BlockingObservable.from(subject).first();
    }
}
