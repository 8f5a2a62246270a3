package io.calvaza.app.data;

import rx.functions.Func2;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.e.a.Inventory;

import java.util.List;

final class ResolveKeyFunc implements Func2 {

    final FetchContentCall call;

    ResolveKeyFunc(FetchContentCall call) {
        this.call = call;
    }

    @Override public Object call(Object object, Object object1) {
        String key = (String) object;
        List<Inventory> inventories = (List<Inventory>) object1;
        // An empty key, an empty list or no inventory with that exact pid yields null; a match
        // returns the key itself.
        if (StringUtils.isNotEmpty(key)) {
            for (Inventory inventory : inventories) {
                if (key.equals(inventory.pid)) return key;
            }
        }
        return null;
    }
}
