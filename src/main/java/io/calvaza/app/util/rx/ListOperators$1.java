package io.calvaza.app.util.rx;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

public final class ListOperators$1 implements Func1 {
    @Override
    public final Object call(Object obj) {
        return Observable.from((List) obj);
    }
}
