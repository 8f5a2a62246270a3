/*
 * Stand-in for the Crashlytics kit (the crash-report service is not served by any registry).
 * Written from the app's calls (startup/CrashReportingInitializer): keeps the custom keys that
 * would go with a crash report; nothing is sent anywhere.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

import java.util.LinkedHashMap;
import java.util.Map;

public class Crashlytics extends Kit {

    public static final Map<String, String> KEYS = new LinkedHashMap<>();

    public static void setString(String key, String value) {
        // Only stored here; the real kit attaches keys to crash reports.
        KEYS.put(key, value);
    }
}
