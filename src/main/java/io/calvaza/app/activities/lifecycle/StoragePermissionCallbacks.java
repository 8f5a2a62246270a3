/*
 * The exception check uses isInstance, so subclasses of the listed activities are exempt too.
 * RequestingPermissionActivity is exempt so its own start does not redirect to itself again, and
 * SplashActivity so the splash is not cleared away. Any other activity without the write-storage
 * permission is replaced by RequestingPermissionActivity in a fresh task.
 */
package io.calvaza.app.activities.lifecycle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import io.calvaza.android.ui.PermissionUtils;
import io.calvaza.app.activities.SplashActivity;
import io.calvaza.app.activities.permissions.RequestingPermissionActivity;

/**
 * Callback which checks {@link android.Manifest.permission#WRITE_EXTERNAL_STORAGE} for each started
 * activity, except {@link RequestingPermissionActivity} and {@link SplashActivity}, and redirects
 * the user to {@link RequestingPermissionActivity} depending on the result.
 */
public final class StoragePermissionCallbacks extends ActivityCallbacks {
    /**
     * The raw Class array needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onActivityStarted(final Activity activity) {
        Class permissionExceptions[] = {RequestingPermissionActivity.class, SplashActivity.class};
        boolean isNoExceptionActivity = true;
        for (Class except: permissionExceptions) {
            if (except.isInstance(activity)) {
                isNoExceptionActivity = false;
                break;
            }
        }
        if (isNoExceptionActivity && PermissionUtils.lacksPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.startActivity(new Intent(activity, RequestingPermissionActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
