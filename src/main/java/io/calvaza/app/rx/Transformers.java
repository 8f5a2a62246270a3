/*
 * Supplies Observable transformers that apply schedulers, with a separate variant for list
 * streams.
 */
package io.calvaza.app.rx;

import rx.Observable;

import java.util.List;

public interface Transformers {

    <T> Observable.Transformer<T, T> applySchedulers();

    <T> Observable.Transformer<List<T>, List<T>> applyListSchedulers();

}
