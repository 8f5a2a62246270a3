package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.startup.lifecycle.ForegroundState;

/**
 * Callback which detects when the gps detection should be started. It starts for all activities,
 * except for {@link SimpleGrantPermissionActivity} or when gps detection is disabled.
 */
public final class GpsCallbacks extends ActivityCallbacks {
    private final ForegroundState gpsDetector;
    private final Intent serviceIntent;

    public GpsCallbacks(final ForegroundState gpsDetector, final Intent serviceIntent) {
        this.gpsDetector = gpsDetector;
        this.serviceIntent = serviceIntent;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // The permission activity is ignored, so asking for permission does not change the gps
        // state or stop the service.
        if (isNotPermissionActivity(activity)) {
            // Without the gps extra, creating the activity moves detection to background; with it,
            // detection moves to foreground.
            if (!activity.getIntent().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false)) {
                gpsDetector.onEnterBackground();
            } else {
                // Only when coming from background, and depending on the permission check, the
                // permission screen is started with the service intent and this activity's intent,
                // then this activity is finished.
                if (!gpsDetector.isForeground()
                        && PermissionUtils.lacksPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    activity.startActivity(SimpleGrantPermissionActivity.GrantPermissionIntentBuilder.newBuilder(activity)
                            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .withResultService(serviceIntent)
                            .withNextActivity(activity.getIntent())
                            .intent);
                    // stop current activity, permission has to be asked.
                    activity.finish();
                }
                // Runs even after finish() above. Foreground stays set, so the next activity
                // created with the same extra is not redirected again.
                gpsDetector.onEnterForeground();
            }
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // Starts the detection service when the intent asks for it and the permission check allows it,
        // stops it otherwise.
        if (isNotPermissionActivity(activity)) {
            // Re-evaluated on every start, so an activity started without the extra stops the
            // service.
            if (!PermissionUtils.lacksPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    && activity.getIntent().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.GPS_STATE", false)) {
                activity.startService(serviceIntent);
            } else {
                activity.stopService(serviceIntent);
            }
        }
    }

    private static boolean isNotPermissionActivity(Activity activity) {
        return !(activity instanceof SimpleGrantPermissionActivity);
    }
}
