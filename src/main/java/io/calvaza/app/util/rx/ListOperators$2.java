package io.calvaza.app.util.rx;

import rx.functions.Func1;

public final class ListOperators$2 implements Func1 {
    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(obj != null);
    }
}
