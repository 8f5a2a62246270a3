package io.calvaza.app.data;

import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.o.content.Address;

final class BuildAddressFunc implements Func1 {

    final LoadItemsCall call;

    BuildAddressFunc(LoadItemsCall call) {
        this.call = call;
    }

    @Override public Object call(Object object) {
        Tour tour = (Tour) object;
        String fileUri = null;
        // A null title from the rules engine leaves assetUrl null.
        String title = call.repository.ruleEngine.getPoiTitleStyle(tour.pid);
        if (title != null) {
            // There is no break, so when several locations match, the last one wins.
            for (TransformedAsset location : tour.assets) {
                if (title.equals(location.usage)) {
                    fileUri = UriUtils.toString(call.repository.mediaResolver.resolve(Scope.GLOBAL, location));
                }
            }
        }
        final Address.Builder builder = new Address.Builder();
        // Address fields are reused: pid, title and subject come from the tour, and
        // assetUrl holds the resolved file URI.
        builder.pid = tour.pid;
        builder.title = tour.title;
        builder.subject = tour.subject;
        builder.assetUrl = fileUri;
        return builder.build();
    }
}
