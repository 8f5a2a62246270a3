package io.calvaza.app.util.rx;

import c.c.e;

public final class ListOperators$2 implements e {
    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(obj != null);
    }
}
