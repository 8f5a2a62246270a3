/*
 * getInstance builds a GpsLocationProvider on its first call and returns that same object on every
 * later call; rangingController is a public static field this class never assigns.
 */
package io.calvaza.app.inject.registry;

import io.calvaza.android.beacon.ranging.RangingController;
import io.calvaza.app.location.GpsLocationProvider;

public final class ProviderRegistry {

    public static GpsLocationProvider getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new GpsLocationProvider();
        }
        return sharedInstance;
    }

    private static GpsLocationProvider sharedInstance;

    public static RangingController rangingController;
}
