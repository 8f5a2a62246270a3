/*
 * Builds a LocationService from three parts: a callback that sends fixes to both
 * ProviderRegistry's instance and a rules-engine listener, a StaleAwareLocationFilter, and the
 * system LocationManager.
 */
package io.calvaza.app.services.location;

import android.content.Context;
import android.location.LocationManager;

import io.calvaza.android.location.LocationService;
import io.calvaza.android.location.callback.CompositeLocationCallback;
import io.calvaza.android.location.filter.StaleAwareLocationFilter;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.inject.registry.ProviderRegistry;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.location.rules.LocationRulesListener;

public class DefaultGpsService extends LocationService {

    public DefaultGpsService() {
        // AppContext must already hold a context when this service is constructed, because the
        // LocationManager is fetched inside the super call.
        super(createCallback(), new StaleAwareLocationFilter(),
                (LocationManager)AppContext.getContext()
                        .getSystemService(Context.LOCATION_SERVICE));
    }

    private static CompositeLocationCallback createCallback() {
        return new CompositeLocationCallback(ProviderRegistry.getInstance(),
                new LocationRulesListener(RulesRegistry.getRulesEngine()));
    }
}
