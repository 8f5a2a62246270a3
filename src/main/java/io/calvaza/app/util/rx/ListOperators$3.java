package io.calvaza.app.util.rx;

import rx.functions.Func1;

import io.calvaza.android.common.Converter;

public final class ListOperators$3 implements Func1 {

    final Converter converter;

    public ListOperators$3(Converter converter) {
        this.converter = converter;
    }

    @Override
    public final Object call(Object obj) {
        return converter.convert(obj);
    }
}
