package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.startup.lifecycle.ForegroundState;

/**
 * Callback which detects when the beacon detection should be started. It starts for all activities,
 * except for {@link SimpleGrantPermissionActivity} or when beacon detection is disabled.
 */
public final class BeaconCallbacks extends ActivityCallbacks {
    private final ForegroundState beaconDetector;
    private final Intent serviceIntent;

    public BeaconCallbacks(final ForegroundState beaconDetector, final Intent serviceIntent) {
        this.beaconDetector = beaconDetector;
        this.serviceIntent = serviceIntent;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // The permission activity is ignored by both callbacks, so showing it leaves the detection
        // state and the service as the previous activity set them.
        if (isNotPermissionActivity(activity)) {
            // Without the beacon extra, creating the activity moves detection to background; with
            // it, detection moves to foreground.
            if (!activity.getIntent().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", false)) {
                beaconDetector.onEnterBackground();
            } else {
                // Only when coming from background, and depending on the permission check, the
                // permission screen is started with the service intent and this activity's intent,
                // then this activity is finished.
                if (!beaconDetector.isForeground()
                        && PermissionUtils.lacksPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    activity.startActivity(SimpleGrantPermissionActivity.GrantPermissionIntentBuilder.newBuilder(activity)
                            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .withResultService(serviceIntent)
                            .withNextActivity(activity.getIntent())
                            .intent);
                    // stop current activity, permission has to be asked.
                    activity.finish();
                }
                // Reached even after finish() above. The state stays foreground, so another
                // activity created with the same extra is not redirected again.
                beaconDetector.onEnterForeground();
            }
        }

    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // Starts the detection service when the intent asks for it and the permission check allows it,
        // stops it otherwise.
        if (isNotPermissionActivity(activity)) {
            // Decided on every start, so starting an activity without the extra stops the service.
            if (!PermissionUtils.lacksPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    && activity.getIntent().getBooleanExtra("io.calvaza.android.rulesengine.intent.extra.BEACON_DETECTION_STATE", false)) {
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
