package io.calvaza.app.util.rx;

import c.c.e;

import io.calvaza.android.common.Converter;

public final class ListOperators$3 implements e {

    final Converter converter;

    public ListOperators$3(Converter converter) {
        this.converter = converter;
    }

    @Override
    public final Object call(Object obj) {
        return converter.transform(obj);
    }
}
