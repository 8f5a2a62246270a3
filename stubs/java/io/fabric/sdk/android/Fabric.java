/*
 * Stand-in for the Fabric SDK entry point (not served by any registry). Written from the app's
 * calls (startup/CrashReportingInitializer): keeps the application context, app identifier and
 * kits, and starts each kit once.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    private static Fabric singleton;

    public final Context context;
    public final String appIdentifier;
    public final List<Kit> kits;

    private Fabric(Builder builder) {
        context = builder.context;
        appIdentifier = builder.appIdentifier;
        kits = builder.kits;
    }

    public static Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
            for (Kit kit : fabric.kits) {
                // Kits start synchronously on the calling thread here; Fabric runs kit
                // initialization on a background executor.
                kit.onStart(fabric);
            }
        }
        return singleton;
    }

    public static final class Builder {
        private final Context context;
        private String appIdentifier;
        private List<Kit> kits = Collections.emptyList();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder appIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public Builder kits(Kit... kits) {
            this.kits = Arrays.asList(kits);
            return this;
        }

        public Fabric build() {
            return new Fabric(this);
        }
    }
}
