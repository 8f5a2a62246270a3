/*
 * Starts Fabric with the Crashlytics kit for the given application, then adds a fixed "bundle id"
 * key to crash reports. The key is set after initialization, so the order of these two steps
 * matters.
 */
package io.calvaza.app.startup;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public final class CrashReportingInitializer implements AppInitializer {

    @Override
    public final void initialize(Application application) {

        Fabric.with(new Fabric.Builder(application)
                .appIdentifier("YOUR_APP_IDENTIFIER")
                .kits(new Crashlytics())
                .build());

        Crashlytics.setString("bundle id", "com.example.guide");
    }
}
