package io.calvaza.app.data;

import c.c.e;

import io.calvaza.android.util.text.StringUtils;

final class NotEmptyFunc implements e {

    final FetchContentCall call;

    NotEmptyFunc(FetchContentCall call) {
        this.call = call;
    }

    @Override public Object call(Object object) {
        String cid = (String) object;
        // Tests the key from ResolveKeyFunc, which gives null when no inventory matches.
        return StringUtils.isNotEmpty(cid);
    }
}
