package io.calvaza.app.util.rx;

import c.c.e;
import c.c_2;

import java.util.List;

public final class ListOperators$1 implements e {
    @Override
    public final Object call(Object obj) {
        return c_2.b((List) obj);
    }
}
