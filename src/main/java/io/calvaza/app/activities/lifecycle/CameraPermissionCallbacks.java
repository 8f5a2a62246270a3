/*
 * Redirects a PoiQrCodeSearchActivity without camera permission to SimpleGrantPermissionActivity.
 * It starts the grant screen with the QR activity's own launch intent as the RESULT_ACTIVITY
 * extra, then finishes the QR activity while it is still being created. Any other activity, or one
 * that already holds the permission, is left alone.
 */
package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.permissions.SimpleGrantPermissionActivity;
import io.calvaza.app.activities.search.PoiQrCodeSearchActivity;

public final class CameraPermissionCallbacks extends ActivityCallbacks {
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        if (activity instanceof PoiQrCodeSearchActivity
                && PermissionUtils.lacksPermission(activity, Manifest.permission.CAMERA)) {
            SimpleGrantPermissionActivity.GrantPermissionIntentBuilder builder = SimpleGrantPermissionActivity.GrantPermissionIntentBuilder.newBuilder(activity)
                    .withPermission(Manifest.permission.CAMERA);
            Intent intent = activity.getIntent();
            builder.intent.putExtra("io.calvaza.app.extras.RESULT_ACTIVITY", intent);
            activity.startActivity(builder.intent);
            activity.finish();
        }
    }
}
