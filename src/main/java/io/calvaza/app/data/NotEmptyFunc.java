/*
 * A filter predicate for FetchContentCall that drops keys StringUtils reports as empty, so only a
 * matched key reaches first().
 */
package io.calvaza.app.data;

import rx.functions.Func1;

import io.calvaza.android.util.text.StringUtils;

final class NotEmptyFunc implements Func1 {

    final FetchContentCall call;

    NotEmptyFunc(FetchContentCall call) {
        this.call = call;
    }

    @Override public Object call(Object object) {
        String key = (String) object;
        return StringUtils.isNotEmpty(key);
    }
}
