/*
 * Sets up BeaconRangingService with a BeaconRulesListener, built from the rules engine and a
 * BeaconIdKey over a DistanceMapper, and with a ranging controller kept in ProviderRegistry. Every
 * instance of this service builds its own listener but shares the same controller.
 */
package io.calvaza.app.services.location;

import android.content.Context;
import android.os.Build;

import io.calvaza.android.beacon.BeaconRangingService;
import io.calvaza.android.beacon.distance.DistanceMapper;
import io.calvaza.android.beacon.key.BeaconIdKey;
import io.calvaza.android.beacon.ranging.BeaconRanger;
import io.calvaza.android.beacon.ranging.RangingController;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.inject.registry.ProviderRegistry;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.beacon.ranging.BeaconRulesListener;

public class DefaultBeaconService extends BeaconRangingService {

    public DefaultBeaconService() {
        // Both helpers are static because they must run in the super call, before the instance
        // exists.
        super(createListener(), createRanger());
    }

    private static BeaconRulesListener createListener() {
        return new BeaconRulesListener(RulesRegistry.getRulesEngine(),
                new BeaconIdKey(new DistanceMapper()));
    }

    // Lazily creates the shared ranger; beacon ranging is only available from API 18 on.
    private static RangingController createRanger() {
        // Only the first call creates the controller, and every later service reuses it. On
        // devices below API 18, the stored controller is NO_OP, and that is reused too.
        if (ProviderRegistry.rangingController == null) {
            Context context = AppContext.getContext();
            ProviderRegistry.rangingController = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? new BeaconRanger(context) : RangingController.NO_OP;
        }
        return ProviderRegistry.rangingController;
    }
}
