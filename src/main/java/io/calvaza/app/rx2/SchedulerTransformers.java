/*
 * Supplies RxJava 1 transformers that make upstream work subscribe on the io scheduler and deliver
 * emissions on the Android main thread, one for single values and one for lists.
 */
package io.calvaza.app.rx2;

import io.calvaza.app.rx.Transformers;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SchedulerTransformers implements Transformers {

    @Override
    public final <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public final Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription, and so the source's work, onto the io pool.
                // observeOn then hands each emission to the main thread, where subscribers can
                // touch views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    @Override
    public final <T> Observable.Transformer<List<T>, List<T>> applyListSchedulers() {
        return new Observable.Transformer<List<T>, List<T>>() {
            @Override
            public final Observable<List<T>> call(Observable<List<T>> listObservable) {
                // Same scheduling as applySchedulers, typed for lists.
                return listObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
