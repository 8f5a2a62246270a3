/*
 * Each nested Func1 works on raw Objects and holds no state, except ConverterFunc, which keeps one
 * Converter and calls it for every item.
 */
package io.calvaza.app.util.rx;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

import io.calvaza.android.common.Converter;

/**
 * Functions for Rx chains: a list to its items, a non-null test, and a Converter as a function.
 */
public final class ListOperators {
    public static final class FlattenListFunc implements Func1 {
        @Override
        public final Object call(Object list) {
            // Returns an Observable of the list's elements in order, so it suits flatMap. A
            // non-List input throws ClassCastException.
            return Observable.from((List) list);
        }
    }

    public static final class NotNullFunc implements Func1 {
        @Override
        public final Object call(Object item) {
            // The Boolean result lets this serve as a filter predicate that drops null items.
            return Boolean.valueOf(item != null);
        }
    }

    public static final class ConverterFunc implements Func1 {

        final Converter converter;

        public ConverterFunc(Converter converter) {
            this.converter = converter;
        }

        @Override
        public final Object call(Object item) {
            return converter.convert(item);
        }
    }
}
